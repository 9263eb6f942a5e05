/*
 * Loads all roles through UserCenterApi and passes the list to RoleListView. No filter is sent.
 * The userService field must be injected before loadRoles is called.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.view.RoleListView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 角色列表 Presenter
 */
class RoleListPresenter : BasePresenter<RoleListView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 加载角色列表
     */
    fun loadRoles() {
        if (!checkNetworkAndRefresh()) return
        // The list goes to showRoleList as received, including when it is empty.
        userService.getRoleList().executeWithLifecycle(object : ViewSubscriber<List<RoleInfo>>(view) {
            override fun onNext(t: List<RoleInfo>) {
                super.onNext(t)
                view.showRoleList(t)
            }
        }, lifecycleProvider)
    }

}
