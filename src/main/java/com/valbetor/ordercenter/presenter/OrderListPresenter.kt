/*
 * Drives an OrderListView through the injected OrderApi: order lists, logistics, order detail and
 * shipping. Every method guards on network state first, subscribes with a ViewSubscriber bound to
 * lifecycleProvider and forwards the result to one view method after super.onNext. queryOrders and
 * refreshOrders send the same request and differ only in the guard they call.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.presenter.view.OrderListView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class OrderListPresenter : BasePresenter<OrderListView>() {
    @Inject
    lateinit var orderService: OrderApi

    fun queryOrders(queryOrderListReq: QueryOrderListReq) {
        // Uses checkNetwork, while every other method here uses checkNetworkAndRefresh.
        if (!checkNetwork()) return
        orderService.queryOrders(queryOrderListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<OrderInfo>>(view) {
                override fun onNext(t: List<OrderInfo>) {
                    super.onNext(t)
                    view.showOrderList(t)
                }
            }, lifecycleProvider)
    }

    fun refreshOrders(queryOrderListReq: QueryOrderListReq) {
        // Same request and view callback as queryOrders; only the guard differs.
        if (!checkNetworkAndRefresh()) return
        orderService.queryOrders(queryOrderListReq)
            .executeWithLifecycle(object : ViewSubscriber<List<OrderInfo>>(view) {
                override fun onNext(t: List<OrderInfo>) {
                    super.onNext(t)
                    view.showOrderList(t)
                }
            }, lifecycleProvider)
    }

    /**
     * The whole logistics list for orderNo goes to showLogisticsList, which also receives an empty
     * list unchanged.
     */
    fun loadLogistics(orderNo: String) {
        if (!checkNetworkAndRefresh()) return
        orderService.getLogisticsList(orderNo)
            .executeWithLifecycle(object : ViewSubscriber<List<LogisticsInfo>>(view) {
                override fun onNext(t: List<LogisticsInfo>) {
                    super.onNext(t)
                    view.showLogisticsList(t)
                }
            }, lifecycleProvider)
    }

    fun loadOrderDetail(orderNo: String) {
        if (!checkNetworkAndRefresh()) return
        orderService.getOrderDetail(orderNo)
            .executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view) {
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetail(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Ships through sendProduct; the LogisticsInfo that comes back is not passed on.
     */
    fun sendProducts(sendProductReq: SendProductReq) {
        if (!checkNetworkAndRefresh()) return
        orderService.sendProduct(sendProductReq)
            .executeWithLifecycle(object : ViewSubscriber<LogisticsInfo>(view) {
                override fun onNext(t: LogisticsInfo) {
                    super.onNext(t)
                    // On success the view is told to show its no-orders state rather than the
                    // shipping result.
                    view.showNoOrders()
                }
            }, lifecycleProvider)
    }
}
