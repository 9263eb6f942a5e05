/*
 * Sends the per-order requests for the order information screen: returns, receipt, invoices,
 * logistics, detail, cancellations and shipment reminders. Every method follows the same path.
 * checkNetworkAndRefresh gates the call, then the matching OrderApi call is bound to
 * lifecycleProvider, and the result goes to the view after ViewSubscriber's base onNext runs. Some
 * methods pass the full response to the view. Others drop it and show only a text resource read
 * from BaseApplication.context. The methods share only orderService and the view, so they can be
 * called in any order.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.ReturnOrderReq
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.presenter.view.OrderInfoView
import com.valbetor.ordercenter.service.OrderApi

class OrderHandlePresenter: BasePresenter<OrderInfoView>() {
    /**
     * Shared by every method below. It must be assigned first, or the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderService: OrderApi

    /**
     * The return request returns an after-sale record, which goes straight to showAfterSaleDetail.
     */
    fun applyReturn(returnOrderReq: ReturnOrderReq){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.applyReturn(returnOrderReq).executeWithLifecycle(object : ViewSubscriber<AfterSaledOrderDetailInfo>(view){
                override fun onNext(t: AfterSaledOrderDetailInfo) {
                    super.onNext(t)
                    view.showAfterSaleDetail(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Only the take_success text reaches the view, through showError. The LogisticsInfo returned
     * by selfTakeOrder is not passed on.
     */
    fun confirmReceipt(orderNo: String){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.selfTakeOrder(orderNo).executeWithLifecycle(object : ViewSubscriber<LogisticsInfo>(view){
                override fun onNext(t: LogisticsInfo) {
                    super.onNext(t)
                    view.showError(BaseApplication.context.getString(R.string.take_success))
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Loads the invoice data for an order into showInvoiceInfo. loadInvoiceDescription below uses
     * the same order number but calls a separate endpoint.
     */
    fun loadNetInvoice(orderNo: String) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.getInvoiceInfo(orderNo).executeWithLifecycle(object : ViewSubscriber<NetInvoiceInfo>(view){
                override fun onNext(t: NetInvoiceInfo) {
                    super.onNext(t)
                    view.showInvoiceInfo(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Passes the InvoiceDescibeMsg from getInvoiceDescribe to showInvoiceDescribe unchanged.
     */
    fun loadInvoiceDescription(orderNo:String) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.getInvoiceDescribe(orderNo).executeWithLifecycle(object : ViewSubscriber<InvoiceDescibeMsg>(view){
                override fun onNext(t: InvoiceDescibeMsg) {
                    super.onNext(t)
                    view.showInvoiceDescribe(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * The whole logistics list goes to showLogisticsList as received, including an empty list,
     * with no filtering or sorting here.
     */
    fun loadLogistics(orderNo: String) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.getLogisticsList(orderNo).executeWithLifecycle(object : ViewSubscriber<List<LogisticsInfo>>(view){
                override fun onNext(t: List<LogisticsInfo>) {
                    super.onNext(t)
                    view.showLogisticsList(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * This is the only method in this class that passes the full OrderDetailInfo to the view.
     */
    fun loadOrderDetail(orderNo: String) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.getOrderDetail(orderNo).executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view){
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showOrderDetail(t)
                }
            }, lifecycleProvider)

        }
    }

    /**
     * Sends cancelOrderWithReturn with both arguments. The returned OrderDetailInfo is dropped and
     * only the cancel_success text is shown.
     */
    fun cancelReturnOrder(orderNo: String, returnOrderReq: ReturnOrderReq) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.cancelOrderWithReturn(orderNo, returnOrderReq).executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view){
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showMessage(BaseApplication.context.getString(R.string.cancel_success))
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Sends cancelOrder. The returned detail is dropped and the view gets only the cancel_success
     * text, via showMessage.
     */
    fun cancelOrder(orderNo: String) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.cancelOrder(orderNo).executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view){
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showMessage(BaseApplication.context.getString(R.string.cancel_success))
                }
            }, lifecycleProvider)
        }
    }

    /**
     * The service answers with a list, but the view takes a single InvoiceUploadRsp.
     */
    fun cancelInvoice(canacelInvoiceReq: CanacelInvoiceReq) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.cancelInvoice(canacelInvoiceReq).executeWithLifecycle(object : ViewSubscriber<List<InvoiceUploadRsp>>(view){
                override fun onNext(t: List<InvoiceUploadRsp>) {
                    super.onNext(t)
                    // Only the first element is shown. For example, a three-item list shows only
                    // t[0]. An empty list leaves the view without a call.
                    if(!t.isNullOrEmpty()){
                        view.showInvoiceUpload(t[0])
                    }
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Calls sendProduct and drops the LogisticsInfo it returns. The remind_success text is sent
     * through showError, the same route confirmReceipt uses, whereas the two cancel methods use
     * showMessage.
     */
    fun remindShipment(sendProductReq: SendProductReq) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let { service->
            service.sendProduct(sendProductReq).executeWithLifecycle(object : ViewSubscriber<LogisticsInfo>(view){
                override fun onNext(t: LogisticsInfo) {
                    super.onNext(t)
                    view.showError(BaseApplication.context.getString(R.string.remind_success))
                }
            }, lifecycleProvider)
        }
    }
}
