/*
 * Starts a day and reads the current day for a ShiftSaveView. Both methods skip the request when
 * checkNetworkAndRefresh is false, and otherwise subscribe through executeWithLifecycle with
 * lifecycleProvider. startDaily reports only completion, while loadCurrentDaily hands the returned
 * ShiftInfo to the view.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.view.ShiftSaveView
import javax.inject.Inject

class ShiftStatusPresenter : BasePresenter<ShiftSaveView>() {

    @Inject
    lateinit var userService: UserCenterApi

    fun startDaily() {
        if (!checkNetworkAndRefresh()) return
        userService.startDaily()
            .executeWithLifecycle(object : ViewSubscriber<Boolean>(view) {
                // The Boolean is not checked, so any onNext counts as saved and calls
                // onShiftSaved, even when the value is false.
                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    view.onShiftSaved()
                }
            }, lifecycleProvider)
    }

    fun loadCurrentDaily() {
        if (!checkNetworkAndRefresh()) return
        // Takes no arguments: getCurrentDaily alone decides which day is current, and its result
        // goes straight to showShiftInfo.
        userService.getCurrentDaily()
            .executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
                override fun onNext(t: ShiftInfo) {
                    super.onNext(t)
                    view.showShiftInfo(t)
                }
            }, lifecycleProvider)
    }

}
