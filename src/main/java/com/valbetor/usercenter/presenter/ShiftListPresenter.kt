/*
 * Queries shifts through UserCenterApi in two steps: a list built from a ShiftListReq, and a
 * single shift by its id. Each result goes to its own ShiftSelectView callback, so list and detail
 * updates cannot be confused.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.view.ShiftSelectView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 交接班查询 Presenter
 */
class ShiftListPresenter : BasePresenter<ShiftSelectView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 加载交接班列表
     */
    fun loadShiftList(shiftListReq: ShiftListReq) {
        if (!checkNetworkAndRefresh()) return
        // The request object is forwarded unchanged, and the returned list goes to
        // showShiftOptions.
        userService.queryShiftList(shiftListReq).executeWithLifecycle(object : ViewSubscriber<List<ShiftInfo>>(view) {
            override fun onNext(t: List<ShiftInfo>) {
                super.onNext(t)
                view.showShiftOptions(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 加载交接班详情
     */
    fun loadShiftDetail(shiftDailyId: String) {
        if (!checkNetworkAndRefresh()) return
        // shiftDailyId is the only key sent. The one ShiftInfo returned goes to showSelectedShift,
        // not to the list callback.
        userService.getShiftById(shiftDailyId).executeWithLifecycle(object : ViewSubscriber<ShiftInfo>(view) {
            override fun onNext(t: ShiftInfo) {
                super.onNext(t)
                view.showSelectedShift(t)
            }
        }, lifecycleProvider)
    }

}
