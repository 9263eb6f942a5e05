/*
 * Drives a sequence of account-level requests (process info, owned package, Firebase token removal
 * and logout) through UserCenterApi. The bar id comes from the SP_BARID preference each time it is
 * needed rather than being kept in a field. Only deleteFirebaseToken, loadProcessInfo and
 * loadOwnerPackage call back into ProcessView. Each call is skipped when its network check returns
 * false.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.data.protocol.OwnerPackageInfo
import com.valbetor.usercenter.data.protocol.ProcessInfo
import com.valbetor.usercenter.view.ProcessView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * Every request here reads its ids from PreferenceUtils at call time, so a value stored after
 * construction is still picked up.
 */
class ProcessPresenter : BasePresenter<ProcessView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 删除Firebase token
     */
    fun deleteFirebaseToken() {
        if (!checkNetworkAndRefresh()) return
        // The stored "SP_FIREBASE_TOKEN" value is sent as the token. The string result is ignored,
        // and only onProcessComplete fires.
        userService.deleteFirebaseToken(token = PreferenceUtils.instance.getStringOrEmpty("SP_FIREBASE_TOKEN")).executeWithLifecycle(object : ViewSubscriber<String>(view) {
            override fun onNext(t: String) {
                super.onNext(t)
                view.onProcessComplete()
            }
        }, lifecycleProvider)
    }

    /**
     * 加载流程信息
     */
    fun loadProcessInfo() {
        // Unlike loadOwnerPackage and deleteFirebaseToken, this uses checkNetwork rather than
        // checkNetworkAndRefresh.
        if (!checkNetwork()) return
        userService.getProcessInfo(barId = PreferenceUtils.instance.getStringOrEmpty("SP_BARID")).executeWithLifecycle(object : ViewSubscriber<ProcessInfo>(view) {
            override fun onNext(t: ProcessInfo) {
                super.onNext(t)
                view.showProcessInfo(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 加载套餐信息
     */
    fun loadOwnerPackage() {
        if (!checkNetworkAndRefresh()) return
        // The id is read from SP_BARID on each call, and the result goes to showOwnerPackage
        // without change.
        userService.getOwnerPackage(barId = PreferenceUtils.instance.getStringOrEmpty("SP_BARID")).executeWithLifecycle(object : ViewSubscriber<OwnerPackageInfo>(view) {
            override fun onNext(t: OwnerPackageInfo) {
                super.onNext(t)
                view.showOwnerPackage(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 退出登录
     */
    fun logout() {
        if (!checkNetwork()) return
        // The subscriber overrides nothing, so the Boolean result gets only ViewSubscriber's
        // default handling and no ProcessView method is called. ShiftPresenter.logout, by
        // contrast, checks the value.
        userService.logout().executeWithLifecycle(object : ViewSubscriber<Boolean>(view) {}, lifecycleProvider)
    }

}
