/*
 * View contract for shift and daily records, shown either as lists or as single details.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ShiftBatchView : BaseView {
    fun showDailyList(list: List<ShiftInfo>)
    fun showShiftDetail(shiftInfo: ShiftInfo)
    /**
     * Daily records use the same ShiftInfo type as shift records.
     */
    fun showDailyDetail(shiftInfo: ShiftInfo)
    /**
     * Whole-list refresh, distinct from the single-record detail callbacks.
     */
    fun showShiftList(list: List<ShiftInfo>)
}
