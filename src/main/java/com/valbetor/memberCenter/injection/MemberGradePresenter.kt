/*
 * Loads the full list of member grades from getMemberGrades and passes it to showMemberGrades,
 * with no request when checkNetworkAndRefresh fails.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.MemberGradeView
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员类型列表presenter
 */
class MemberGradePresenter:BasePresenter<MemberGradeView>() {
    /**
     * Must be injected before loadMemberGrades runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService
    //获取会员类型列表
    fun loadMemberGrades() {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<List<MemberGradeInfo>>(view){
            // The list goes to the view as emitted; an empty list is passed on the same way as a
            // full one.
            override fun onNext(t: List<MemberGradeInfo>) {
                super.onNext(t)

                    view.showMemberGrades(t)
            }

        }

        memberService.getMemberGrades()
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

}
