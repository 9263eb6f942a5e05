/*
 * View contract that receives the list of roles to display.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface RoleListView : BaseView {
    fun showRoleList(list: List<RoleInfo>)
}
