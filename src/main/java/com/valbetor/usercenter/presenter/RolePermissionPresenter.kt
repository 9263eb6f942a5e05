/*
 * Fetches role permission data from UserCenterApi and passes the resulting list to the view. The
 * call is skipped when checkNetworkAndRefresh returns false, and the subscription goes through
 * executeWithLifecycle with the presenter's lifecycleProvider.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.RolePermissionData
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.view.RolePermissionDataView
import javax.inject.Inject

class RolePermissionPresenter : BasePresenter<RolePermissionDataView>() {

    @Inject
    lateinit var userService: UserCenterApi

    fun loadRolePermissions() {
        if (!checkNetworkAndRefresh()) return
        userService.getRolePermissionData()
            .executeWithLifecycle(object : ViewSubscriber<List<RolePermissionData>>(view) {
                // The list is forwarded as received, with no filtering or sorting.
                override fun onNext(t: List<RolePermissionData>) {
                    super.onNext(t)
                    view.showRolePermissionData(t)
                }
            }, lifecycleProvider)
    }

}
