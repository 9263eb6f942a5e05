/*
 * Loads shift and day-close data for a ShiftBatchView: two list queries share ShiftListReq, and
 * two detail lookups take an id, with each result going to its own show method. Every method
 * returns without a request when checkNetworkAndRefresh is false, and otherwise subscribes a
 * ViewSubscriber through executeWithLifecycle with lifecycleProvider. Nothing here orders or links
 * the four calls, so each result is delivered whenever its own request completes.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.view.ShiftBatchView
import javax.inject.Inject

class ShiftDailyPresenter : BasePresenter<ShiftBatchView>(){

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * The ShiftListReq is passed unchanged; this method adds no paging or filter.
     */
    fun loadDailyList(shiftListReq: ShiftListReq) {
        if (!checkNetworkAndRefresh()) return
        userService.getDailyList(shiftListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<ShiftInfo>>(view) {
                override fun onNext(t: List<ShiftInfo>) {
                    super.onNext(t)
                    view.showDailyList(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Uses the same request type as loadDailyList, but sends it to queryShiftList and reports
     * through showShiftList, keeping the two results apart in the view.
     */
    fun loadShiftList(shiftListReq: ShiftListReq) {
        if (!checkNetworkAndRefresh()) return
        userService.queryShiftList(shiftListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<ShiftInfo>>(view) {
                override fun onNext(t: List<ShiftInfo>) {
                    super.onNext(t)
                    view.showShiftList(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Fetches one ShiftInfo rather than a list and delivers it through showDailyDetail;
     * loadShiftDetail below takes a parameter of the same name and type.
     */
    fun loadDailyDetail(shiftDailyId: String) {
        if (!checkNetworkAndRefresh()) return
        userService.getDailyById(shiftDailyId)
            .executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
                override fun onNext(t: ShiftInfo) {
                    super.onNext(t)
                    view.showDailyDetail(t)
                }
            }, lifecycleProvider)
    }

    fun loadShiftDetail(shiftDailyId: String) {
        if (!checkNetworkAndRefresh()) return
        // Uses getShiftById, whereas loadDailyDetail above passes the same kind of argument to
        // getDailyById.
        userService.getShiftById(shiftDailyId)
            .executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
                // The detail goes to showShiftDetail, not showDailyDetail, so the view can tell
                // which lookup answered.
                override fun onNext(t: ShiftInfo) {
                    super.onNext(t)
                    view.showShiftDetail(t)
                }
            }, lifecycleProvider)
    }

}
