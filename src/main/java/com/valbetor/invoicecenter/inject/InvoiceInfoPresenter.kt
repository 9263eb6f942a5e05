/*
 * Loads a network invoice for one order and can have it emailed. getInvoiceInfo fetches the
 * invoice by order number and shows it, while sendInvoiceEmail asks the service to send it and
 * tells the view when the request completes. Both return early without a request when
 * checkNetworkAndRefresh gives false, and both run through executeWithLifecycle tied to the
 * presenter's lifecycleProvider.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.invoice.VehTypeBean
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.data.protocol.InvoiceSendEmailReq
import com.valbetor.invoicecenter.view.NetInvoiceView
import javax.inject.Inject

class InvoiceInfoPresenter : BasePresenter<NetInvoiceView>() {

    @Inject
    lateinit var invoiceService: InvoiceApi


    fun getInvoiceInfo(orderNo: String) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getNetInvoice(orderNo),
            object : ViewSubscriber<NetInvoiceInfo>(view) {
                override fun onNext(t: NetInvoiceInfo) {
                    super.onNext(t)
                    view.showNetInvoice(t)
                }
            }, lifecycleProvider)
    }

    fun sendInvoiceEmail(invoiceSendEmailReq: InvoiceSendEmailReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.sendInvoiceEmail(invoiceSendEmailReq),
            object : ViewSubscriber<VehTypeBean>(view) {
                override fun onNext(t: VehTypeBean) {
                    super.onNext(t)
                    // The view is only told that the request finished, and nothing from the
                    // response is shown.
                    view.onLoadComplete()
                }
            }, lifecycleProvider)
    }
}
