/*
 * View contract that shows one ShiftInfo and signals that a save has finished.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ShiftSaveView : BaseView {
    fun showShiftInfo(shiftInfo: ShiftInfo)
    fun onShiftSaved()
}
