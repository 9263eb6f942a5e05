/*
 * Builds header and item rows for a sectioned list of ShiftDailyDetailBoBean entries; the Double
 * constructor labels its amount with the change string resource.
 */
package com.valbetor.usercenter.data.beans

import com.chad.library.adapter.base.entity.SectionEntity
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.protocol.ShiftDailyDetailBoBean
import com.valbetor.usercenter.R

class DayCheckEntityBean : SectionEntity<ShiftDailyDetailBoBean> {
    constructor(headerStr: String) : super(true, headerStr)

    /**
     * Starts as an empty header, then clears isHeader and header to become an item row.
     */
    constructor(leftMenuBean: ShiftDailyDetailBoBean) : this("") {
        this.t = leftMenuBean
        isHeader = false
        header = null
    }

    constructor(d: Double) : this("") {
        this.t = ShiftDailyDetailBoBean(
            BaseApplication.context.getString(R.string.change),
            d
        )
        isHeader = false
        header = null
    }
}
