/*
 * Sends the payment screen's requests: paying an order, listing the defined pay methods, reloading
 * an order and sending a scan-pay message. Each request runs only after checkNetworkAndRefresh
 * passes and is bound to lifecycleProvider. payOrder and loadOrder both return an OrderDetailInfo
 * to the same showOrderDetailForPay, so the view cannot tell which call produced it. scanPay is
 * the only method with its own error handling.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.data.protocol.ScanPayMsg
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.presenter.view.PayView
import com.valbetor.ordercenter.service.OrderApi

class PayOrderPresenter2: BasePresenter<PayView>() {
    /**
     * Must be assigned before any method runs, or the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderService: OrderApi

    fun payOrder(payOrderReq: PayOrderReq){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.payOrder(payOrderReq).executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view){
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetailForPay(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Takes no argument. The full DefinedPayInfo list, even if empty, is passed to
     * showDefinedPayList.
     */
    fun loadPayMethods() {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.loadDefinedPayInfo().executeWithLifecycle(object : ViewSubscriber<List<DefinedPayInfo>>(view){
                override fun onNext(t: List<DefinedPayInfo>) {
                    super.onNext(t)
                    view.showDefinedPayList(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Calls getOrderDetail by order number and reuses showOrderDetailForPay, so the view handles
     * it the same way as a payOrder result.
     */
    fun loadOrder(orderNo:String) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.getOrderDetail(orderNo).executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view){
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetailForPay(t)
                }
            }, lifecycleProvider)
        }
    }

    fun scanPay(scanPayReq: ScanPayReq) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.scanPayMessage(scanPayReq).executeWithLifecycle(object : ViewSubscriber<ScanPayMsg>(view){
                override fun onNext(t: ScanPayMsg) {
                    super.onNext(t)
                    view.showScanPayMsg(t)
                }
                // Only scanPay overrides onError. After the base handling runs, logPayFail is
                // called, so the view logs a pay failure whenever this request fails.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view.logPayFail()
                }
            }, lifecycleProvider)
        }
    }
}
