/*
 * Serves a ShiftEditView with a day-close list and a single day-close record, both from
 * UserCenterApi. Each method returns when checkNetworkAndRefresh is false, and otherwise
 * subscribes with executeWithLifecycle and lifecycleProvider.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.view.ShiftEditView
import javax.inject.Inject

class ShiftDetailPresenter : BasePresenter<ShiftEditView>(){

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * Sends the same request as ShiftDailyPresenter.loadDailyList, but the list is delivered here
     * through showShiftList.
     */
    fun loadDailyList(shiftListReq: ShiftListReq) {
        if (!checkNetworkAndRefresh()) return
        userService.getDailyList(shiftListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<ShiftInfo>>(view) {
                override fun onNext(t: List<ShiftInfo>) {
                    super.onNext(t)
                    view.showShiftList(t)
                }
            }, lifecycleProvider)
    }

    /**
     * The single ShiftInfo from getDailyById is delivered through showShiftDetail, the same view
     * method name that ShiftDailyPresenter uses for its getShiftById result.
     */
    fun loadDailyDetail(shiftDailyId: String) {
        if (!checkNetworkAndRefresh()) return
        // shiftDailyId goes to the day-close lookup, unlike
        // ShiftDailyPresenter.loadShiftDetail, which uses getShiftById.
        userService.getDailyById(shiftDailyId)
            .executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
                override fun onNext(t: ShiftInfo) {
                    super.onNext(t)
                    view.showShiftDetail(t)
                }
            }, lifecycleProvider)
    }

}
