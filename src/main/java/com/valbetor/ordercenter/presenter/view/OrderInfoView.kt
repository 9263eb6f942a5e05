/*
 * Contract for an order information screen. It reports errors and plain messages as strings. Its
 * other callbacks take the typed results of OrderApi.getLogisticsList, getAfterSaleDetail,
 * getOrderDetail, getInvoiceDescribe and getInvoiceInfo. The exception is showInvoiceUpload: it
 * takes an InvoiceUploadRsp, a type that OrderApi emits only inside a list, from cancelInvoice.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.data.protocol.LogisticsInfo

/**
 * Combines order, logistics, after-sale and invoice callbacks.
 */
interface OrderInfoView : BaseView {
    fun showError(msg: String)
    fun showMessage(msg: String)
    fun showLogisticsList(data: List<LogisticsInfo>)
    fun showAfterSaleDetail(data: AfterSaledOrderDetailInfo)

    fun showOrderDetail(data: OrderDetailInfo)
    fun showInvoiceDescribe(data: InvoiceDescibeMsg)
    fun showInvoiceInfo(data: NetInvoiceInfo)
    fun showInvoiceUpload(data: InvoiceUploadRsp)
}
