/*
 * Unit screen contract: it shows and hides a saving indicator, shows the unit list, and has an
 * empty-state callback.
 */
package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.goodscenter.data.protocol.UnitInfo

interface UnitView : BaseView{
    fun showSaving()
    fun hideSaving()
    fun showUnits(units: List<UnitInfo>)
    fun showUnitEmpty()
}
