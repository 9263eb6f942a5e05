/*
 * Logs a user in: after checkNetworkAndRefresh passes, the LoginReq goes to UserCenterApi.login
 * and the returned UserInfo is passed to showUserInfo, and when the check fails nothing is sent.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.LoginReq
import com.valbetor.usercenter.data.protocol.UserInfo
import com.valbetor.usercenter.view.UserInfoView
import javax.inject.Inject

class LoginPresenter : BasePresenter<UserInfoView>() {

    @Inject
    lateinit var userService: UserCenterApi

    fun login(loginReq: LoginReq) {
        if (!checkNetworkAndRefresh()) return
        userService.login(loginReq)
            .executeWithLifecycle(object : ViewSubscriber<UserInfo>(view) {
                // super.onNext runs before the view call, so the ViewSubscriber base handling
                // happens first.
                override fun onNext(userInfo: UserInfo) {
                    super.onNext(userInfo)
                    view.showUserInfo(userInfo)
                }
            }, lifecycleProvider)
    }

}
