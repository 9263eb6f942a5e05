/*
 * Pays an order or reloads its detail for an OrderDetailUpdateView through the injected OrderApi.
 * Both methods guard with checkNetworkAndRefresh and report through showOrderDetail, so the view
 * cannot tell from the callback which request produced the detail.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.presenter.view.OrderDetailUpdateView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class PayOrderPresenter : BasePresenter<OrderDetailUpdateView>() {
    @Inject
    lateinit var orderService: OrderApi

    fun payOrder(payOrderReq: PayOrderReq) {
        // A failed network check ends the call before any request is sent.
        if (!checkNetworkAndRefresh()) return
        orderService.payOrder(payOrderReq)
            .executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view) {
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetail(t)
                }
            }, lifecycleProvider)
    }

    fun loadOrderDetail(orderNo: String) {
        // Reads the current detail for orderNo without changing the order.
        if (!checkNetworkAndRefresh()) return
        orderService.getOrderDetail(orderNo)
            .executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view) {
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetail(t)
                }
            }, lifecycleProvider)
    }
}
