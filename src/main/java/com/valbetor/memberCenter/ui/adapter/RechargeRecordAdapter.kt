/*
 * Fills one row per RechargeRecordInfo in the item_consume_record layout, with a fixed recharge_c
 * title, the amount, the time, the operator code and an explanation line.
 */
package com.valbetor.memberCenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.RechargeRecordInfo

class RechargeRecordAdapter : BaseQuickAdapter<RechargeRecordInfo, BaseViewHolder>(R.layout.item_consume_record) {

    override fun convert(helper: BaseViewHolder, item: RechargeRecordInfo) {

        helper.itemView.findViewById<TextView>(R.id.tv1).text =
            mContext.getString(R.string.recharge_c)

        // The amount is shown raw with a plus sign, unlike the explanation line below, which
        // passes it through formatNtdRounded.
        helper.itemView.findViewById<TextView>(R.id.tvConsumeAmount).text =
            "+" + item.rechargeAmount

        helper.itemView.findViewById<TextView>(R.id.tvTime).text =
            mContext.getString(R.string.time_str) + item.rechargeTime

        helper.itemView.findViewById<TextView>(R.id.tvOperator).text =
            mContext.getString(R.string.operate_staff) + item.operatorCode

        // The explanation joins explain_Str, recharge_3, the formatted rechargeAmount, a comma,
        // song and the formatted giftAmount. giftAmount appears only in this line.
        helper.itemView.findViewById<TextView>(R.id.tvExplain).text =
            mContext.getString(R.string.explain_Str) + mContext.getString(R.string.recharge_3) + formatNtdRounded(item.rechargeAmount) + "," + mContext.getString(R.string.song) + formatNtdRounded(item.giftAmount)
    }
}
