/*
 * Renders each past shift handover as a row showing the shop name, the creator's staff number, the
 * total sale amount formatted by formatNtdRounded, and the span from start time to created time.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R

/**
 * 交班记录Adapter
 */

class DailyRecordAdapter : BaseQuickAdapter<ShiftInfo, BaseViewHolder>(R.layout.item_shift_record) {

    override fun convert(helper: BaseViewHolder, item: ShiftInfo) {
        // The shop name is read from stored preferences under SP_BARNAME, not from the item, so
        // every row shows the same name.
        helper.itemView.findViewById<TextView>(R.id.tvCashier).text = mContext.getString(R.string.shop_name) + PreferenceUtils.instance.getStringOrEmpty("SP_BARNAME")
        helper.itemView.findViewById<TextView>(R.id.tvCashAmount).text = mContext.getString(R.string.staff_no) + item.createdBy
        helper.itemView.findViewById<TextView>(R.id.tvSaleAmount).text = mContext.getString(R.string.total_acture) + ":" + formatNtdRounded(item.totalSaleAmt)
        helper.itemView.findViewById<TextView>(R.id.tvTime).text = mContext.getString(R.string.order_time) + item.startTime + " " + mContext.getString(R.string.to_str) + " " + item.createdTime
    }

}
