/*
 * Same single showMemberInfo callback as MemberInfoView, under a separate interface.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface MemberView:BaseView {
    fun showMemberInfo(memberInfo: MemberInfo)
}
