/*
 * Pays an order through the injected OrderApi and shows the resulting OrderDetailInfo on an
 * OrderDetailView. It sends the same payOrder request as PayOrderPresenter, but it is bound to a
 * different view type.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.presenter.view.OrderDetailView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class CashPayPresenter : BasePresenter<OrderDetailView>() {

    @Inject
    lateinit var orderService: OrderApi

    fun payOrder(payOrderReq: PayOrderReq) {
        // Without a network the method returns silently, and the view gets nothing unless the
        // guard itself reports it.
        if (!checkNetworkAndRefresh()) return
        orderService.payOrder(payOrderReq)
            .executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view) {
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetail(t)
                }
            }, lifecycleProvider)
    }
}
