/*
 * Binds one product row in a logistics view: its name, unit price with count, line total and logo.
 */
package com.valbetor.ordercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.ordercenter.R

class ProductInLogisticAdapter : BaseQuickAdapter<ProductInOrderInfo, BaseViewHolder>(R.layout.item_product_in_logistic) {

    override fun convert(helper: BaseViewHolder, item: ProductInOrderInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvProductName).text = item.productName
        // Shows the unit price and the count, e.g. a price of 50 and a count of 3 show as the
        // formatted 50 followed by " x3".
        helper.itemView.findViewById<TextView>(R.id.tvProductPrice).text = formatNtdRounded(item.goodsPayPrice) + " x" + (item.goodsSaleNum)
        helper.itemView.findViewById<TextView>(R.id.tvProductCount).text = formatNtdRounded(item.totalAmt)
        val imUrl = item.productLogo
        ImageLoader.loadIfNotNull(mContext, imUrl, helper.itemView.findViewById(R.id.ivGoodImg))
    }

}
