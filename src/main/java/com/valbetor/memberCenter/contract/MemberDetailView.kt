package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * Member deleted, grade changed and end-of-loading are separate callbacks, so each path must call its own.
 */
interface MemberDetailView:BaseView {
    fun showMemberInfo(memberInfo: MemberInfo)
    fun showMemberDeleted()
    fun showMemberGradeChanged()
    fun hideLoading()
    fun showMemberGrades(memberGrades:List<MemberGradeInfo>)
}
