/*
 * Starts a shift, loads the latest shift and logs out through UserCenterApi, reporting each
 * outcome to ShiftActionView. Only loadCurrentShift passes shift data to the view; the other two
 * only signal through callbacks. Each request is skipped when checkNetworkAndRefresh returns
 * false.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.view.ShiftActionView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 交接班 Presenter
 */
class ShiftPresenter : BasePresenter<ShiftActionView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 请求当前交接班，成功后通知界面
     */
    fun startShift() {
        if (!checkNetworkAndRefresh()) return
        // The ShiftInfo that comes back is ignored, and the view is told only that the action
        // finished.
        userService.startShift().executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
            override fun onNext(t: ShiftInfo) {
                super.onNext(t)
                view.onShiftActionDone()
            }
        }, lifecycleProvider)
    }

    /**
     * 加载最近一次的交接班详情
     */
    fun loadCurrentShift() {
        if (!checkNetworkAndRefresh()) return
        // The latest shift is passed whole to showShiftAction.
        userService.getLatestShift().executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
            override fun onNext(t: ShiftInfo) {
                super.onNext(t)
                view.showShiftAction(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 退出登录，为true时通知界面
     */
    fun logout() {
        if (!checkNetworkAndRefresh()) return
        userService.logout().executeWithLifecycle(object : ViewSubscriber<Boolean>(view) {
            override fun onNext(t: Boolean) {
                super.onNext(t)
                // Only a true result cancels. For example, t = false leaves the view with no
                // callback from this method.
                if (t) {
                    view.onShiftActionCancelled()
                }
            }
        }, lifecycleProvider)
    }

}
