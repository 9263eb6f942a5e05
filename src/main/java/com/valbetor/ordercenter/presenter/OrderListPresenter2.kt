/*
 * Loads plain order lists and linked order lists for a LinkOrderListView. Each list type has two
 * entry points that differ only in the gate they call first: checkNetworkAndRefresh for the
 * refresh methods and checkNetwork for the load methods. After that, both send the same query and
 * deliver the result to the same view method. The paging and filtering fields live in
 * QueryOrderListReq, which is passed through unchanged.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.presenter.view.LinkOrderListView
import com.valbetor.ordercenter.service.OrderApi

class OrderListPresenter2: BasePresenter<LinkOrderListView>() {
    lateinit var orderService: OrderApi

    /**
     * Gated by checkNetworkAndRefresh. The resulting list goes to showOrderList, exactly as it
     * does in loadOrders.
     */
    fun refreshOrders(queryOrderListReq: QueryOrderListReq) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.queryOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<OrderInfo>>(view){
                override fun onNext(t: List<OrderInfo>) {
                    super.onNext(t)
                    view.showOrderList(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Identical to refreshOrders except that it is gated by checkNetwork instead of
     * checkNetworkAndRefresh.
     */
    fun loadOrders(queryOrderListReq: QueryOrderListReq) {
        if(!checkNetwork()){
            return
        }
        orderService?.let { service->
            service.queryOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<OrderInfo>>(view){
                override fun onNext(t: List<OrderInfo>) {
                    super.onNext(t)
                    view.showOrderList(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Calls queryLinkOrders, not queryOrders, and delivers the result through showLinkOrderList.
     */
    fun refreshLinkOrders(queryOrderListReq: QueryOrderListReq){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.queryLinkOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<LinkOrderInfo>>(view){
                override fun onNext(t: List<LinkOrderInfo>) {
                    super.onNext(t)
                    view.showLinkOrderList(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Like refreshLinkOrders, but gated by checkNetwork.
     */
    fun loadLinkOrders(queryOrderListReq: QueryOrderListReq){
        if(!checkNetwork()){
            return
        }
        orderService?.let { service->
            service.queryLinkOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<LinkOrderInfo>>(view){
                override fun onNext(t: List<LinkOrderInfo>) {
                    super.onNext(t)
                    view.showLinkOrderList(t)
                }
            }, lifecycleProvider)
        }
    }
}
