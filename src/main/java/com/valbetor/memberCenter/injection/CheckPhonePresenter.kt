/*
 * Asks the member service whether a phone number, with its area code, can be used to open a
 * member, and hands the returned CheckPhoneInfo to the view. The merchant id is not a parameter;
 * it is read from preferences on each call.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.memberCenter.contract.CheckPhoneView
import com.valbetor.memberCenter.data.protocol.CheckPhoneInfo
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

class CheckPhonePresenter :BasePresenter<CheckPhoneView>() {
    /**
     * Set by injection; calling checkPhone before injection throws, because the lateinit field is
     * still unset.
     */
    @Inject
    lateinit var memberService: MemberService

    //检测手机号是否可以开通会员
    fun checkPhone(mobileNumber: String,phoneAreaCode:String) {

        //首先检查网络是否可用
        if (!checkNetwork()) return

        //执行请求
        val  subscriber = object: ViewSubscriber<CheckPhoneInfo>(view){
            override fun onNext(t: CheckPhoneInfo) {
                super.onNext(t)

                view.showCheckPhone(t)
            }

        }

        // The merchant id is read fresh on every call, so a value saved to preferences after the
        // screen opened applies to the next check.
        memberService.checkPhone(merId = PreferenceUtils.instance.getStringOrEmpty("SP_MERID"), mobileNumber = mobileNumber,phoneAreaCode = phoneAreaCode)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }
}
