/*
 * Single callback through which one MemberInfo reaches the view for display.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface MemberInfoView:BaseView {
    fun showMemberInfo(memberInfo: MemberInfo)
}
