/*
 * Looks up a member by member number and shows the MemberInfo the service emits. It is gated by
 * checkNetwork, not checkNetworkAndRefresh, so a failed check returns without a request or
 * callback.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.MemberView
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员查询
 */
class MemberByNumberPresenter: BasePresenter<MemberView>() {
    /**
     * Must be injected before loadMemberByNumber runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService

    //获取会员卡
    fun loadMemberByNumber(memberNumber: String) {

        //首先检查网络是否可用
        if (!checkNetwork())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<MemberInfo>(view){
            override fun onNext(t: MemberInfo) {
                super.onNext(t)
                //会员详情
                view.showMemberInfo(t)
            }

        }

        // The number is passed by position and unchecked, so an empty string is still sent.
        memberService.getMemberByNumber(memberNumber)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

}
