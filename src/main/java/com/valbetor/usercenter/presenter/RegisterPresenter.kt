/*
 * Handles registration: it requests a verification code and submits the registration form to
 * UserCenterApi. Each call is gated by checkNetworkAndRefresh and subscribed with
 * executeWithLifecycle and lifecycleProvider. The code request reports through
 * showRegisterMessage, and the registration passes its RegisterInfo to showRegisterResult, so both
 * results reach the same RegisterView.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.RegisterInfo
import com.valbetor.usercenter.data.protocol.RegisterReq
import com.valbetor.usercenter.data.protocol.VerificationCodeReq
import com.valbetor.usercenter.data.protocol.VerificationInfo
import com.valbetor.usercenter.view.RegisterView
import javax.inject.Inject

class RegisterPresenter : BasePresenter<RegisterView>() {

    @Inject
    lateinit var userService: UserCenterApi

    fun sendVerificationCode(verificationCodeReq: VerificationCodeReq) {
        if (!checkNetworkAndRefresh()) return
        userService.requestVerificationCode(verificationCodeReq)
            .executeWithLifecycle(object : ViewSubscriber<VerificationInfo>(view) {
                override fun onNext(t: VerificationInfo) {
                    super.onNext(t)
                    // A non-null captcha is shown as the message. When it is null, the fixed key
                    // "REG_CODE_FAIL" is sent instead, so the view gets a string in both cases and
                    // must tell them apart by value; the null check guards the !! below.
                    if (t.captcha != null) {
                        view.showRegisterMessage(t.captcha!!)
                    } else {
                        view.showRegisterMessage("REG_CODE_FAIL")
                    }
                }
            }, lifecycleProvider)
    }

    fun register(registerReq: RegisterReq) {
        if (!checkNetworkAndRefresh()) return
        userService.register(registerReq)
            .executeWithLifecycle(object : ViewSubscriber<RegisterInfo>(view) {
                override fun onNext(registerInfo: RegisterInfo) {
                    super.onNext(registerInfo)
                    view.showRegisterResult(registerInfo)
                }
            }, lifecycleProvider)
    }
}
