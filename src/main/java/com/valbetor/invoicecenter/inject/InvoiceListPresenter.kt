/*
 * Fetches one page of brief invoice summaries and passes the list to InvoiceSimpleListView. The
 * request is skipped entirely when checkNetworkAndRefresh returns false. The subscription is bound
 * to the presenter's lifecycleProvider through executeWithLifecycle.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo
import com.valbetor.invoicecenter.view.InvoiceSimpleListView
import javax.inject.Inject

class InvoiceListPresenter : BasePresenter<InvoiceSimpleListView>() {
    @Inject
    lateinit var invoiceService: InvoiceApi

    /**
     * pageNo is passed to the service unchanged, and no range is checked here.
     */
    fun loadInvoiceList(pageNo: Int) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getInvoiceSimpleList(pageNo),
            object : ViewSubscriber<List<InvoiceSimpleInfo>>(view) {
                override fun onNext(t: List<InvoiceSimpleInfo>) {
                    super.onNext(t)
                    // An empty page reaches the view as an empty list, and this presenter adds no
                    // end-of-list handling.
                    view.showInvoiceSimpleList(t)
                }
            }, lifecycleProvider)
    }
}
