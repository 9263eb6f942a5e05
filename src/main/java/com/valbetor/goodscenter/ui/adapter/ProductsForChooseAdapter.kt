/*
 * Binds each ProductInfo to a selectable row showing its name, rounded store price, logo and a
 * check mark. The mark is checked only when selectNum is exactly 1. clearSelection sets every
 * item's selectNum to 0 and then redraws every row, so all marks show as unchecked.
 */
package com.valbetor.goodscenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.goodscenter.R
import kotlinx.android.synthetic.main.item_goods_for_choose.view.*

class ProductsForChooseAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_goods_for_choose) {

    override fun convert(helper: BaseViewHolder, item: ProductInfo) {
        with(item) {
            helper.itemView.tvGoodName.text = productName
            helper.itemView.tvGoodPrice.text = formatNtdRounded(storePrice)
            ImageLoader.loadIfNotNull(mContext, goodsLogo, helper.itemView.ivGoodImg)
            // Any selectNum other than 1, including 2 or more, shows the unchecked icon.
            helper.itemView.ivMark.setImageResource(if (selectNum == 1) R.mipmap.check else R.mipmap.uncheck)
        }
    }

    fun clearSelection() {
        data.forEach {
            it.selectNum = 0
        }
        notifyDataSetChanged()
    }
}
