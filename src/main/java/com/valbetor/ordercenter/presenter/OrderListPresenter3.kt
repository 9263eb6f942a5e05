/*
 * Runs three list queries against OrderApi for one OrderListsView: after-sale orders, plain orders
 * and linked orders. Each method checks the network first, sends its request object unchanged and
 * routes the returned list to its own view method. No state is shared between the calls, so a
 * screen can make them in any order. Only a result that arrives in onNext reaches the view.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.QueryAfterSaleOrderReq
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.presenter.view.OrderListsView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class OrderListPresenter3 : BasePresenter<OrderListsView>(){
    @Inject
    lateinit var orderService: OrderApi



    /**
     * This loader takes a QueryAfterSaleOrderReq, while the other two share QueryOrderListReq. An
     * empty list from the server is still passed to showAfterSaleList.
     */
    fun loadAfterSaleOrders(queryOrderListReq: QueryAfterSaleOrderReq){
        if (!checkNetwork()) return
        orderService.queryAfterSaleOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<AfterSaleOrderInfo>>(view) {
            override fun onNext(t: List<AfterSaleOrderInfo>) {
                super.onNext(t)
                view.showAfterSaleList(t)
            }
        }, lifecycleProvider)
    }



    fun loadOrders(queryOrderListReq:QueryOrderListReq){
        if(!checkNetwork()) return
        orderService.queryOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<OrderInfo>>(view) {
            override fun onNext(t: List<OrderInfo>) {
                super.onNext(t)
                view.showOrderList(t)
            }
        }, lifecycleProvider)
    }

    /**
     * This uses the same request type as loadOrders but a different endpoint, queryLinkOrders,
     * whose LinkOrderInfo list goes to showLinkOrderList.
     */
    fun loadLinkOrders(queryOrderListReq:QueryOrderListReq){
        if(!checkNetwork()) return
        orderService.queryLinkOrders(queryOrderListReq).executeWithLifecycle(object : ViewSubscriber<List<LinkOrderInfo>>(view) {
            override fun onNext(t: List<LinkOrderInfo>) {
                super.onNext(t)
                view.showLinkOrderList(t)
            }
        }, lifecycleProvider)
    }
}
