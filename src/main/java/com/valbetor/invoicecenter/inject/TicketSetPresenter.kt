/*
 * Reads and saves the ticket settings shown on TicketSetView. loadTicketSet fetches the current
 * TicketSetModel and shows it. saveTicketSet sends an edited model and calls onTicketSetDone once
 * the service answers. Both skip the request when checkNetworkAndRefresh returns false, and both
 * run through executeWithLifecycle with the presenter's lifecycleProvider.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.view.TicketSetView
import javax.inject.Inject

class TicketSetPresenter : BasePresenter<TicketSetView>() {

    @Inject
    lateinit var invoiceService: InvoiceApi

    fun saveTicketSet(ticketSetModel: TicketSetModel) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.saveTicketSet(ticketSetModel),
            object : ViewSubscriber<TicketSetModel>(view) {
                override fun onNext(t: TicketSetModel) {
                    super.onNext(t)
                    // The model returned by the save is not shown again, and the view only learns
                    // that saving finished.
                    view.onTicketSetDone()
                }
            }, lifecycleProvider)
    }

    fun loadTicketSet() {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getTicketSet(), object : ViewSubscriber<TicketSetModel>(view) {
            override fun onNext(t: TicketSetModel) {
                super.onNext(t)
                view.showTicketSet(t)
            }
        }, lifecycleProvider)
    }
}
