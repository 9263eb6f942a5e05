package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ShiftBatchView : BaseView {
    fun showShiftListLoaded(list: List<ShiftInfo>)
    fun showShiftUpdated(shiftInfo: ShiftInfo)
    fun showShiftDeleted(shiftInfo: ShiftInfo)
    /**
     * Whole-list refresh, distinct from the single-shift update and delete callbacks.
     */
    fun showShiftListUpdated(list: List<ShiftInfo>)
}
