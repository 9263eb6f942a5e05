/*
 * Binds products to stock rows showing the name, the store price formatted with formatNtd, and the
 * product logo.
 */
package com.valbetor.goodscenter.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtd
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.goodscenter.R

class GoodStockAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_goods_stock) {
    override fun convert(helper: BaseViewHolder, item: ProductInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvGoodName).text = item.productName
        helper.itemView.findViewById<TextView>(R.id.tvGoodUnit).text = formatNtd(item.storePrice)
        // A null goodsLogo is passed as an empty string, leaving ImageLoader.loadIfNotNull to
        // decide whether anything is loaded.
        ImageLoader.loadIfNotNull(
            mContext,
            item.goodsLogo?:"",
            helper.itemView.findViewById<ImageView>(R.id.ivGoodImg)
        )
    }
}
