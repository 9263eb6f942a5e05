/*
 * View contract for a list of role permissions, with a separate callback for text messages.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.RolePermissionInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface RolePermissionView : BaseView {
    fun showRolePermissions(list: List<RolePermissionInfo>)
    fun showRoleMessage(message: String)
}
