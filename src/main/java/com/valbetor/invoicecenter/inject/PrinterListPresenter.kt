/*
 * Loads the printer list and passes it to PrinterListView. The load is skipped when
 * checkNetworkAndRefresh returns false. Otherwise the service stream, a ViewSubscriber bound to
 * the view and the presenter's lifecycleProvider go to executeWithLifecycle.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.view.PrinterListView
import javax.inject.Inject

class PrinterListPresenter : BasePresenter<PrinterListView>() {

    /**
     * The field is lateinit and set by injection, so loadPrinters throws if it is called before
     * then.
     */
    @Inject
    lateinit var invoiceService: InvoiceApi


    fun loadPrinters() {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getPrinterList(),
            object : ViewSubscriber<List<PrinterInfo>>(view) {
                override fun onNext(t: List<PrinterInfo>) {
                    super.onNext(t)
                    view.showPrinterList(t)
                }
            }, lifecycleProvider)
    }
}
