/*
 * Loads staff lists through UserCenterApi, either for one user or with no filter, and hands each
 * list to StaffListView. The userService field must be injected before either loader runs.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.view.StaffListView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 员工列表 Presenter
 */
class StaffListPresenter : BasePresenter<StaffListView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 按用户加载员工列表
     */
    fun loadStaffByUser(userId: String) {
        if (!checkNetworkAndRefresh()) return
        // Both loaders report through showStaffList, so the view cannot tell which one produced a
        // list.
        userService.getStaffListByUser(userId).executeWithLifecycle(object : ViewSubscriber<List<StaffInfo>>(view) {
            override fun onNext(t: List<StaffInfo>) {
                super.onNext(t)
                view.showStaffList(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 加载员工列表
     */
    fun loadStaffList() {
        if (!checkNetworkAndRefresh()) return
        // No argument is sent, so any narrowing of the list is left to UserCenterApi.
        userService.getStaffList().executeWithLifecycle(object : ViewSubscriber<List<StaffInfo>>(view) {
            override fun onNext(t: List<StaffInfo>) {
                super.onNext(t)
                // An empty list is shown as is, just like a filled one.
                view.showStaffList(t)
            }
        }, lifecycleProvider)
    }

}
