/*
 * Saves changes to one member grade: the grade id and the new MemberGradeInfo go to
 * saveMemberGrade, and a successful reply calls onGradeSaved on an EmptyStateView. No request is
 * made if checkNetworkAndRefresh fails.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.EmptyStateView
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员type编辑
 */
class MemberGradeEditPresenter:BasePresenter<EmptyStateView>() {

    /**
     * Must be injected before updateMemberGrade runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService
    //会员类型信息更新
    fun updateMemberGrade(memberGradeId:String, memberGradeInfo: MemberGradeInfo){

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        val  subscriber = object: ViewSubscriber<String>(view){
            // The returned string is not used; any emitted value tells the view the grade was
            // saved.
            override fun onNext(t: String) {
                super.onNext(t)
                //修改信息成功
                view.onGradeSaved()
            }

        }

        // Both values are forwarded unchanged; nothing checks that memberGradeId is non-empty
        // before the request.
        memberService.saveMemberGrade(memberGradeId = memberGradeId,memberGradeInfo = memberGradeInfo)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }



}
