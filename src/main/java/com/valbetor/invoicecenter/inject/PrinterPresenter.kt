/*
 * Handles adding, editing, deleting and loading the detail of a single printer for
 * PrinterDetailView. Each of the three write methods calls one InvoiceApi method and, when a
 * Boolean arrives, shows a localized confirmation string read from resources through context.
 * loadPrinterDetail instead passes the fetched detail to the view. Each method returns without a
 * request when checkNetworkAndRefresh gives false, and none keeps state between calls.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.PrinterDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.view.PrinterDetailView
import javax.inject.Inject

class PrinterPresenter : BasePresenter<PrinterDetailView>() {

    @Inject
    lateinit var invoiceService: InvoiceApi

    fun deletePrinter(id: String) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.deletePrinter(id), object : ViewSubscriber<Boolean>(view) {
            override fun onNext(t: Boolean) {
                super.onNext(t)
                // The text is resolved from R.string.delete_success through context when the
                // response arrives, not when the request is made.
                view.showMessage(context.getString(R.string.delete_success))
            }
        }, lifecycleProvider)
    }

    /**
     * Update and add take the same PrinterInfo type and differ only in the service call and the
     * success string.
     */
    fun updatePrinter(printerReq : PrinterInfo) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.updatePrinter(printerReq), object : ViewSubscriber<Boolean>(view) {
            override fun onNext(t: Boolean) {
                super.onNext(t)
                view.showMessage(context.getString(R.string.modify_success))
            }
        }, lifecycleProvider)
    }

    fun addPrinter(printerReq : PrinterInfo) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.savePrinter(printerReq), object : ViewSubscriber<Boolean>(view) {
            override fun onNext(t: Boolean) {
                super.onNext(t)
                view.showMessage(context.getString(R.string.add_success))
            }
        }, lifecycleProvider)
    }

    /**
     * Unlike the write methods, this passes the service's result to the view instead of a fixed
     * message.
     */
    fun loadPrinterDetail(id: String) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getPrinterDetail(id),
            object : ViewSubscriber<PrinterDetailInfo>(view) {
                override fun onNext(t: PrinterDetailInfo) {
                    super.onNext(t)
                    view.showPrinterDetail(t)
                }
            }, lifecycleProvider)
    }
}
