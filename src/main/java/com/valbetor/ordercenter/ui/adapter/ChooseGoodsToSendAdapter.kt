/*
 * Lists order products with a check mark that mirrors each item's isSelected flag.
 * getSelectedGoods later collects the flagged items from the adapter's data.
 */
package com.valbetor.ordercenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.item_choose_goods_to_send.view.*

class ChooseGoodsToSendAdapter : BaseQuickAdapter<ProductInOrderInfo, BaseViewHolder>(R.layout.item_choose_goods_to_send){
    override fun convert(helper: BaseViewHolder, item: ProductInOrderInfo) {
        helper.itemView.tvGoodName.text = item.productName
        helper.itemView.tvGoodPrice.text = item.goodsPayPrice.formatNtdRounded()
        ImageLoader.loadIfNotNull(mContext,item.productLogo,helper.itemView.ivGoodImg)
        helper.itemView.tvCounts.text = "X${item.goodsSaleNum}"
        // The mark is recomputed on each bind, so a changed isSelected flag appears only after the
        // row is rebound.
        helper.itemView.ivMark.setImageResource(if(item.isSelected)R.mipmap.check else R.mipmap.uncheck)
    }

    // Returns a new list of the selected items in adapter order, or an empty list when none is
    // selected. The items are the same objects held in data.
    fun getSelectedGoods():MutableList<ProductInOrderInfo>{
        val goods = mutableListOf<ProductInOrderInfo>()
        data.filter { it.isSelected }.forEach { goods.add(it) }
        return goods
    }
}
