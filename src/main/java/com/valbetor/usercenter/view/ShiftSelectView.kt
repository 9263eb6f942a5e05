/*
 * View contract for picking a shift that shows the option list and the chosen ShiftInfo.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ShiftSelectView : BaseView {
    fun showShiftOptions(list: List<ShiftInfo>)
    fun showSelectedShift(shiftInfo: ShiftInfo)
}
