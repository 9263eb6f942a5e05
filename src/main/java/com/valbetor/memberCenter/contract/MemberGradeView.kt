/*
 * Single callback that hands a List of MemberGradeInfo to the view.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface MemberGradeView:BaseView {
    fun showMemberGrades(memberGrades:List<MemberGradeInfo>)
}
