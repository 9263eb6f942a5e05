/*
 * Lists members as rows showing name, phone and a check mark. The check mark is drawn from each
 * item's isSelected flag, and getSelectedMembers collects the checked members for the caller.
 */
package com.valbetor.memberCenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.memberCenter.R
import kotlinx.android.synthetic.main.item_choose_many_member.view.*

class ChooseManyMemberAdapter() : BaseQuickAdapter<MemberInfo, BaseViewHolder>(R.layout.item_choose_many_member){
    override fun convert(helper: BaseViewHolder, item: MemberInfo) {
        helper.itemView.tvMemberName.text = item.userName
        helper.itemView.tvMemberTel.text = item.mobileNumber
        // The icon reflects isSelected only at bind time, so a changed flag appears only after the
        // row is bound again.
        helper.itemView.ivMark.setImageResource(if (item.isSelected){
            R.mipmap.check
        }else{
            R.mipmap.uncheck
        })
    }

    fun getSelectedMembers() : List<MemberInfo>{
        val result = ArrayList<MemberInfo>()
        // Returns a new list in adapter order; it is empty when no member is selected.
        data.filter { it.isSelected }.forEach { result.add(it) }
        return result
    }
}
