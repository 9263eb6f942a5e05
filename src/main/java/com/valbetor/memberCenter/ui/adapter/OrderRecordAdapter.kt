/*
 * Fills one row per OrderConsumeRecordInfo with the order number, a status, the time, the operator
 * code and a total, each prefixed with a label string from resources.
 */
package com.valbetor.memberCenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.OrderConsumeRecordInfo

class OrderRecordAdapter : BaseQuickAdapter<OrderConsumeRecordInfo, BaseViewHolder>(R.layout.item_order_consume_record) {

    override fun convert(helper: BaseViewHolder, item: OrderConsumeRecordInfo) {

        helper.itemView.findViewById<TextView>(R.id.tvOrderNo).text =
            mContext.getString(R.string.order_no_t) + ":" + item.orderId

        // The status is the same exchange_success string for every record, and nothing in the item
        // is read for it.
        helper.itemView.findViewById<TextView>(R.id.tvStatus).text =
            mContext.getString(R.string.exchange_success)

        helper.itemView.findViewById<TextView>(R.id.tvTime).text =
            mContext.getString(R.string.time_str) + item.consumeTime

        helper.itemView.findViewById<TextView>(R.id.tvCashier).text =
            mContext.getString(R.string.staff_no) + item.operatorCode
        // The total is consumeBalance plus consumeCash, summed before formatting. For example, 30
        // from the balance and 70 in cash are passed to formatNtdRounded as 100.
        helper.itemView.findViewById<TextView>(R.id.tvTotalAmount).text =
            mContext.getString(R.string.total_money2) + formatNtdRounded(item.consumeBalance + item.consumeCash)

    }
}
