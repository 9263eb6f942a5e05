/*
 * Contract for invoice and after-sale refund callbacks. Refusal and return carry no data. Detail
 * and update both deliver AfterSaledOrderDetailInfo, so an implementer can tell them apart only by
 * which method fires.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo

interface InvoiceAndRefundView : BaseView {
    fun showInvoiceUpload(data: InvoiceUploadRsp)
    fun showInvoiceInfo(data: NetInvoiceInfo)
    fun onAfterSaleRefused()
    fun onAfterSaleReturned()
    fun showAfterSaleDetail(data: AfterSaledOrderDetailInfo)
    fun showAfterSaleUpdate(data: AfterSaledOrderDetailInfo)
}
