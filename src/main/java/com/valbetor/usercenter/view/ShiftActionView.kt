/*
 * View contract that shows one ShiftInfo and has done and cancelled callbacks that take no
 * argument.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ShiftActionView : BaseView {
    fun showShiftAction(shiftInfo: ShiftInfo)
    fun onShiftActionDone()
    fun onShiftActionCancelled()
}
