/*
 * View contract that receives a list of StaffInfo entries to display.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.baselibrary.data.protocol.StaffInfo

/**
 * 员工列表视图接口
 */
interface StaffListView : BaseView {
    fun showStaffList(list: List<StaffInfo>)
}
