/*
 * Binds each OrderReturnRecordBo row by copying its creator, creation time and content into three
 * text views without formatting.
 */
package com.valbetor.ordercenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.OrderReturnRecordBo
import kotlinx.android.synthetic.main.item_discuss_record.view.*

class DiscussRecordAdapter : BaseQuickAdapter<OrderReturnRecordBo, BaseViewHolder>(R.layout.item_discuss_record){
    override fun convert(helper: BaseViewHolder, item: OrderReturnRecordBo) {
        helper.itemView.tvName.text = item.createdBy
        helper.itemView.tvTime.text = item.createdTime
        helper.itemView.tvContent.text = item.content
    }
}
