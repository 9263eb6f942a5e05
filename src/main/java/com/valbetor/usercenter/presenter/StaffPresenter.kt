package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.R
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.view.ErrorMessageView
import javax.inject.Inject

/**
 * Creates, deletes and updates staff records through UserCenterApi for an ErrorMessageView. Each
 * method returns when checkNetworkAndRefresh is false. Otherwise it subscribes through
 * executeWithLifecycle with lifecycleProvider and, on onNext, shows a localized success string
 * through showErrorMessage. The returned StaffInfo is never read, so the view learns only which
 * operation succeeded.
 */
class StaffPresenter : BasePresenter<ErrorMessageView>() {

    @Inject
    lateinit var userService: UserCenterApi

    fun addStaff(staffReq: StaffReq) {
        if (!checkNetworkAndRefresh()) return
        userService.createStaff(staffReq)
            .executeWithLifecycle(object : ViewSubscriber<StaffInfo>(view) {
                override fun onNext(t: StaffInfo) {
                    super.onNext(t)
                    view.showErrorMessage(context.getString(R.string.add_success))
                }
            }, lifecycleProvider)
    }

    /**
     * Only the userId is sent, and the response serves just as the signal to show delete_success.
     */
    fun deleteStaff(userId: String) {
        if (!checkNetworkAndRefresh()) return
        userService.deleteStaff(userId)
            .executeWithLifecycle(object : ViewSubscriber<StaffInfo>(view) {
                override fun onNext(t: StaffInfo) {
                    super.onNext(t)
                    view.showErrorMessage(context.getString(R.string.delete_success))
                }
            }, lifecycleProvider)
    }

    /**
     * userId selects the record and staffReq carries the new values; both go to updateStaff, and
     * on success the modify_success string is shown.
     */
    fun modifyStaff(userId: String, staffReq: StaffReq) {
        if (!checkNetworkAndRefresh()) return
        userService.updateStaff(userId, staffReq)
            .executeWithLifecycle(object : ViewSubscriber<StaffInfo>(view) {
                override fun onNext(t: StaffInfo) {
                    super.onNext(t)
                    view.showErrorMessage(context.getString(R.string.modify_success))
                }
            }, lifecycleProvider)
    }

}
