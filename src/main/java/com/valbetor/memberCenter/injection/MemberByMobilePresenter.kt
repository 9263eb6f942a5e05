/*
 * Fetches one member by the given id through getMemberById and passes the resulting MemberInfo to
 * showMemberInfo. A failed network check ends the call with no request and no callback.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.MemberInfoView
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 根据会员id查询会员信息
 */
class MemberByMobilePresenter: BasePresenter<MemberInfoView>() {

    /**
     * Must be injected before loadMemberById runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService
    //获取会员信息
    fun loadMemberById(memberId: String) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<MemberInfo>(view){
            // super.onNext is called before the view gets the member, so the base subscriber
            // handles each value first.
            override fun onNext(t: MemberInfo) {
                super.onNext(t)

                //会员信息
                view.showMemberInfo(t)
            }

        }

        memberService.getMemberById(memberId = memberId)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

}
