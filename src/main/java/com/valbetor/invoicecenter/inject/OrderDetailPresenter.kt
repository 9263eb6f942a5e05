/*
 * Fetches the detail of a single order by its number and displays it on OrderDetailView. The order
 * number goes to the service as given, with no check here. No request is made when
 * checkNetworkAndRefresh returns false.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.view.OrderDetailView
import javax.inject.Inject

class OrderDetailPresenter : BasePresenter<OrderDetailView>() {

    @Inject
    lateinit var invoiceService: InvoiceApi

    /**
     * Each call starts a new request, and this presenter does not merge or cancel repeated calls.
     */
    fun loadOrderDetail(orderNo: String) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getOrderDetail(orderNo),
            object : ViewSubscriber<OrderDetailInfo>(view) {
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetail(t)
                }
            }, lifecycleProvider)
    }
}
