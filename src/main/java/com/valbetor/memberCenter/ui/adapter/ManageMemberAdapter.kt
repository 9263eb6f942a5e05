/*
 * Binds each managed member's row in item_member_manage, showing only the mobile number and the
 * last consume time.
 */
package com.valbetor.memberCenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.memberCenter.R
import kotlinx.android.synthetic.main.item_member_manage.view.*

class ManageMemberAdapter : BaseQuickAdapter<MemberInfo, BaseViewHolder>(R.layout.item_member_manage) {

    override fun convert(helper: BaseViewHolder, item: MemberInfo) {
        helper.itemView.tvMemberTel.text = item.mobileNumber
        // The tvStatus view shows the lastConsumeTime text as given, with no formatting.
        helper.itemView.tvStatus.text = item.lastConsumeTime
    }
}
