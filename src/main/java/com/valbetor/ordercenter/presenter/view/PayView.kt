/*
 * Payment screen contract that receives the types OrderApi.scanPayMessage and loadDefinedPayInfo
 * emit, plus an order detail. logPayFail passes no data about the failure.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.ScanPayMsg

interface PayView : BaseView {
    fun showScanPayMsg(data: ScanPayMsg)
    fun showOrderDetailForPay(data: OrderDetailInfo)
    fun showDefinedPayList(data: List<DefinedPayInfo>)
    fun logPayFail()
}
