/*
 * Contract through which a screen receives one LogisticsInfo record.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.LogisticsInfo

interface LogisticsView : BaseView {
    fun showLogistics(data: LogisticsInfo)
}
