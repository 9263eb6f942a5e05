/*
 * View contract for editing shifts that receives either the shift list or one shift's details.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ShiftEditView : BaseView {
    fun showShiftList(list: List<ShiftInfo>)
    fun showShiftDetail(shiftInfo: ShiftInfo)
}
