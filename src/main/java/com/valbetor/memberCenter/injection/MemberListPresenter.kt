/*
 * Serves the member list screen with a paged search by phone number and a single-member lookup by
 * member number. loadMemberList and refreshMemberList send the same getMemberListByPhone request
 * and both call showMemberList. They differ only in the network gate: checkNetwork for the first
 * and checkNetworkAndRefresh for the second. The page number is passed through untouched, so the
 * caller keeps track of which page to ask for next.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.MemberListView
import com.valbetor.memberCenter.data.protocol.MemberListInfo
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员列表
 */
class MemberListPresenter : BasePresenter<MemberListView>() {
    /**
     * Must be injected before any of the three methods runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService

    //获取会员列表
    fun loadMemberList(mobileNumber: String,page:Int) {

        //首先检查网络是否可用
            if (!checkNetwork())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<MemberListInfo>(view){
            // super.onNext runs before the view is given the page, so the base subscriber sees
            // each value first.
            override fun onNext(t: MemberListInfo) {
                super.onNext(t)

                 view.showMemberList(t)
            }

        }

        // Only the phone number and the page are sent.
        memberService.getMemberListByPhone(mobileNumber =  mobileNumber,page = page)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //获取会员列表
    fun refreshMemberList(mobileNumber: String,page:Int) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<MemberListInfo>(view){
            override fun onNext(t: MemberListInfo) {
                super.onNext(t)

                view.showMemberList(t)

            }

        }

        // Same request and callback as loadMemberList; use this one when the refresh-side network
        // check is wanted.
        memberService.getMemberListByPhone(mobileNumber =  mobileNumber,page = page)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }


    //获取会员详情
  fun loadMemberDetail(memberNumber:String) {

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

        // This is the same getMemberByNumber lookup that MemberByNumberPresenter uses, so a change
        // to that service call affects both screens.
        memberService.getMemberByNumber(memberNumber = memberNumber)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }


}
