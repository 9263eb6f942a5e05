/*
 * Binds each express log entry to one timeline row, filling its step title, time and description.
 * The top and bottom connector views are shown or hidden by the row's position, so the line stops
 * at both ends.
 */
package com.valbetor.ordercenter.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.ExpressLogVo
import kotlinx.android.synthetic.main.item_logistic_msg.view.*

class LogisticMsgAdapter : BaseQuickAdapter<ExpressLogVo, BaseViewHolder>(R.layout.item_logistic_msg) {

    override fun convert(helper: BaseViewHolder, item: ExpressLogVo) {
        // Hide the connector line above the first entry and below the last one
        if (helper.layoutPosition == 0) {
            helper.itemView.vTop.visibility = View.INVISIBLE
        } else {
            // Set back to visible explicitly, because a recycled row may still carry the invisible
            // state from when it was the first row.
            helper.itemView.vTop.visibility = View.VISIBLE
        }
        // With a single entry, position 0 is also itemCount - 1, so both connectors are hidden.
        if (helper.layoutPosition == itemCount - 1) {
            helper.itemView.vBottom.visibility = View.INVISIBLE
        } else {
            helper.itemView.vBottom.visibility = View.VISIBLE
        }
        helper.itemView.tvStatus.text = item.stepTitle
        helper.itemView.tvTime.text = item.createdTime
        helper.itemView.tvContent.text = item.stepDesc
    }
}
