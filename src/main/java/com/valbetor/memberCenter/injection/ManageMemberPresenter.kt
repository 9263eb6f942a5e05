/*
 * Backs the member detail and creation screens with five independent MemberService calls: create a
 * member, list member grades, send a phone verification code, change a member's grade, and delete
 * a member. Each one returns early when checkNetworkAndRefresh fails and otherwise routes its
 * single result into a MemberDetailView callback. Created members and grade lists reach the view
 * as data, while the code, grade-change and delete results become a signal with no data.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.MemberDetailView
import com.valbetor.memberCenter.data.protocol.MemberPhoneCodeReq
import com.valbetor.memberCenter.data.protocol.MemberReq
import com.valbetor.memberCenter.data.protocol.UpdateMemberGradeReq
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 用来管理会员
 */
class ManageMemberPresenter :BasePresenter<MemberDetailView>() {

    /**
     * Must be injected before any method here is called, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService

    //开通会员
    fun saveMember(memberReq: MemberReq) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        val  subscriber = object: ViewSubscriber<MemberInfo>(view){
            // The MemberInfo emitted by createMember goes to showMemberInfo unchanged.
            override fun onNext(t: MemberInfo) {
                super.onNext(t)
                //修改信息成功
                view.showMemberInfo(t)
            }

        }

        // The member returned by createMember goes straight to the view, so the view can show the
        // new member without a second fetch.
        memberService.createMember(memberReq = memberReq)
                .executeWithLifecycle(subscriber,lifecycleProvider)


    }


    //获取会员分类列表
    fun loadMemberGradeList() {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber< List<MemberGradeInfo>>(view){
            override fun onNext(t:  List<MemberGradeInfo>) {
                super.onNext(t)

                view.showMemberGrades(t)
            }

        }

        memberService.getMemberGrades()
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //发送手机验证码
    fun sendPhoneCode(memberPhoneCodeReq: MemberPhoneCodeReq) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<String>(view){
            // For a sent code the view only gets hideLoading; the returned string is not used.
            override fun onNext(t: String) {
                super.onNext(t)

                view.hideLoading()
            }

        }

        memberService.sendPhoneCode(memberPhoneCodeReq = memberPhoneCodeReq)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //修改会员等级
    fun changeMemberGrade(updateMemberGradeReq: UpdateMemberGradeReq) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<String>(view){
            override fun onNext(t: String) {
                super.onNext(t)
                // The view is not given the new grade here, so it must already hold it or read it
                // again.
                view.showMemberGradeChanged()

            }

        }

        memberService.updateMemberGrade(updateMemberGradeReq = updateMemberGradeReq)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }
    //删除会员
    fun deleteMember(memberId:String) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<Int>(view){
            // deleteMember emits an Int that is ignored; any emitted value counts as a finished
            // delete.
            override fun onNext(t: Int) {
                super.onNext(t)
                view.showMemberDeleted()

            }

        }

        // memberId is forwarded unchecked, so an empty id still produces a request.
        memberService.deleteMember(memberId = memberId)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }


}
