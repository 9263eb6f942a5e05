/*
 * Shows ShiftInfo records as item_shift_record rows, each line built by putting a localized label
 * from mContext before a field of the shift.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.usercenter.R

class ShiftRecordAdapter :
    BaseQuickAdapter<ShiftInfo, BaseViewHolder>(R.layout.item_shift_record) {

    override fun convert(helper: BaseViewHolder, item: ShiftInfo) {
        helper.itemView.findViewById<TextView>(R.id.tvCashier).text = mContext.getString(R.string.staff_no) + item.createdBy

        // Both amounts go through formatNtdRounded, and only the cash line adds a colon after its
        // label.
        helper.itemView.findViewById<TextView>(R.id.tvCashAmount).text = mContext.getString(R.string.total_cash_amount) + ":" + item.totalCashAmt.formatNtdRounded()
        helper.itemView.findViewById<TextView>(R.id.tvSaleAmount).text = mContext.getString(R.string.sale_amount) + item.totalSaleAmt.formatNtdRounded()
        // The period reads as startTime, the to_str label, then createdTime, joined by single
        // spaces.
        helper.itemView.findViewById<TextView>(R.id.tvTime).text = mContext.getString(R.string.order_time) + item.startTime + " " + mContext.getString(R.string.to_str) + " " + item.createdTime
    }
}
