/*
 * Two callbacks: showMemberList receives a MemberListInfo for a list, while showMemberInfo
 * receives one member's MemberInfo.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.MemberListInfo

interface MemberListView:BaseView {
    fun showMemberList(memberListInfo: MemberListInfo)
    fun showMemberInfo(memberInfo: MemberInfo)
}
