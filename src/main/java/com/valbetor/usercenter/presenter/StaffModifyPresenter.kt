/*
 * Sends a staff update through UserCenterApi and, on success, reports a localized message to
 * MessageView. The target id is read from the SP_USERID preference, not taken from the request.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.view.MessageView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 员工修改 Presenter
 */
class StaffModifyPresenter : BasePresenter<MessageView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 修改员工信息
     */
    fun modifyStaff(staffReq: StaffReq) {
        if (!checkNetworkAndRefresh()) return
        // The id is whatever PreferenceUtils holds under SP_USERID when this runs, so the stored
        // user must match the staff being edited.
        userService.updateStaff(PreferenceUtils.instance.getStringOrEmpty("SP_USERID"), staffReq = staffReq).executeWithLifecycle(object : ViewSubscriber<StaffInfo>(view) {
            override fun onNext(t: StaffInfo) {
                super.onNext(t)
                // The returned StaffInfo is not used; only the modify_success string reaches the
                // view.
                view.showMessage(context.getString(R.string.modify_success))
            }
        }, lifecycleProvider)
    }

}
