/*
 * Binds each returned-goods row with the product name, a per-unit price, the product image, the
 * quantity and an optional spec line.
 */
package com.valbetor.ordercenter.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.ReturnGoodsVo
import kotlinx.android.synthetic.main.item_after_sale_goods.view.*

class AfterSaleGoodsAdapter : BaseQuickAdapter<ReturnGoodsVo, BaseViewHolder>(R.layout.item_after_sale_goods){
    override fun convert(helper: BaseViewHolder, item: ReturnGoodsVo) {
        helper.itemView.tvGoodName.text = item.productName
        // The price is per unit: the row's total amount is divided by its return count, so a total
        // of 300 over 3 pieces gives 100 before formatting.
        helper.itemView.tvGoodPrice.text = (item.totalAmt / item.goodsReturnNum).formatNtdRounded()
        ImageLoader.loadIfNotNull(mContext,item.productLogo,helper.itemView.ivGoodImg)
        helper.itemView.tvCounts.text = "X${item.goodsReturnNum}"
        // The spec line is written when skuName has text, else cleared.
        if(!TextUtils.isEmpty(item.skuName)){
            helper.itemView.tvGoodSpec.text = mContext.getString(R.string.spec_m) + item.skuName
        } else {
            // Rows are recycled, so without this clearing a row with no spec would keep the
            // previous item's spec text.
            helper.itemView.tvGoodSpec.text = ""
        }
    }
}
