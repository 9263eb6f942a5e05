/*
 * View contract that receives a list of RolePermissionData entries in one callback.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.RolePermissionData
import com.valbetor.baselibrary.mvp.view.BaseView

interface RolePermissionDataView : BaseView {
    fun showRolePermissionData(list: List<RolePermissionData>)
}
