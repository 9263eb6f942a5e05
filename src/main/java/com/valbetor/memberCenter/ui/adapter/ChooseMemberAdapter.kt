/*
 * Binds each member row with name, phone, balance and integral. Each number is prefixed by its
 * label string.
 */
package com.valbetor.memberCenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.memberCenter.R
import kotlinx.android.synthetic.main.item_member.view.*

class ChooseMemberAdapter : BaseQuickAdapter<MemberInfo, BaseViewHolder>(R.layout.item_member) {

    override fun convert(helper: BaseViewHolder, item: MemberInfo) {
        helper.itemView.tvMemberName.text = item.userName
        helper.itemView.tvMemberTel.text = item.mobileNumber
        // The balance is appended in its plain string form, while the integral below goes through
        // trimTrailingZeros.
        helper.itemView.tvBalance.text = mContext.getString(R.string.balance_str) + item.balance
        helper.itemView.tvIntegral.text = mContext.getString(R.string.integral_str2) + item.integral.trimTrailingZeros()
    }
}
