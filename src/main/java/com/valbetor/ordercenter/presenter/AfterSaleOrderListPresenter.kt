/*
 * Loads after-sale orders for an AfterSaleListView through the injected OrderApi and passes each
 * result list to showAfterSaleList. The two methods send the same request and differ only in the
 * network guard they call first.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import com.valbetor.ordercenter.data.protocol.QueryAfterSaleOrderReq
import com.valbetor.ordercenter.presenter.view.AfterSaleListView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class AfterSaleOrderListPresenter : BasePresenter<AfterSaleListView>() {
    /**
     * Set by Dagger members injection, which must happen before either query runs, or this
     * lateinit access throws.
     */
    @Inject
    lateinit var orderService: OrderApi

    fun queryAfterSaleOrders(queryOrderListReq: QueryAfterSaleOrderReq) {
        if (!checkNetwork()) return
        // The subscription is tied to lifecycleProvider, and super.onNext lets ViewSubscriber's
        // base handling run before the list reaches the view.
        orderService.queryAfterSaleOrders(queryOrderListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<AfterSaleOrderInfo>>(view) {
                override fun onNext(t: List<AfterSaleOrderInfo>) {
                    super.onNext(t)
                    view.showAfterSaleList(t)
                }
            }, lifecycleProvider)
    }

    fun refreshAfterSaleOrders(queryOrderListReq: QueryAfterSaleOrderReq) {
        // Same request as queryAfterSaleOrders, guarded by checkNetworkAndRefresh instead of
        // checkNetwork.
        if (!checkNetworkAndRefresh()) return
        orderService.queryAfterSaleOrders(queryOrderListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<AfterSaleOrderInfo>>(view) {
                override fun onNext(t: List<AfterSaleOrderInfo>) {
                    super.onNext(t)
                    view.showAfterSaleList(t)
                }
            }, lifecycleProvider)
    }
}
