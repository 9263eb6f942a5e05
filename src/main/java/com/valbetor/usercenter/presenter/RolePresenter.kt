/*
 * Creates, deletes and modifies roles and loads a role's permissions, all through UserCenterApi.
 * The three write calls each return a RoleInfo that is not used. Each one reports only a localized
 * success string to showRoleMessage, resolved through the base presenter's context. The permission
 * load is the only call whose data reaches RolePermissionView.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.data.protocol.RolePermissionInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.RoleReq
import com.valbetor.usercenter.view.RolePermissionView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 角色 Presenter
 */
class RolePresenter : BasePresenter<RolePermissionView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 添加角色
     */
    fun addRole(RoleReq: RoleReq) {
        if (!checkNetworkAndRefresh()) return
        // The request object is sent as given; no field of it is checked or changed here.
        userService.createRole(RoleReq).executeWithLifecycle(object : ViewSubscriber<RoleInfo>(view) {
            override fun onNext(t: RoleInfo) {
                super.onNext(t)
                // The returned RoleInfo is ignored, and add_success is the whole report to the
                // view.
                view.showRoleMessage(context.getString(R.string.add_success))
            }
        }, lifecycleProvider)
    }

    /**
     * 加载角色权限
     */
    fun loadRolePermissions(roleId: String) {
        if (!checkNetworkAndRefresh()) return
        // The permission list is shown as received and is keyed only by the roleId passed in.
        userService.getRolePermissions(roleId).executeWithLifecycle(object : ViewSubscriber<List<RolePermissionInfo>>(view) {
            override fun onNext(t: List<RolePermissionInfo>) {
                super.onNext(t)
                view.showRolePermissions(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 删除角色
     */
    fun deleteRole(roleId: String) {
        if (!checkNetworkAndRefresh()) return
        userService.deleteRole(roleId).executeWithLifecycle(object : ViewSubscriber<RoleInfo>(view) {
            override fun onNext(t: RoleInfo) {
                super.onNext(t)
                // Like addRole, the RoleInfo from the delete is discarded and only delete_success
                // is shown.
                view.showRoleMessage(context.getString(R.string.delete_success))
            }
        }, lifecycleProvider)
    }

    /**
     * 修改角色
     */
    fun modifyRole(userId: String, RoleReq: RoleReq) {
        if (!checkNetworkAndRefresh()) return
        // The userId argument is passed as updateRole's id, alongside the request body.
        userService.updateRole(id = userId,roleReq = RoleReq).executeWithLifecycle(object : ViewSubscriber<RoleInfo>(view) {
            override fun onNext(t: RoleInfo) {
                super.onNext(t)
                view.showRoleMessage(context.getString(R.string.modify_success))
            }
        }, lifecycleProvider)
    }

}
