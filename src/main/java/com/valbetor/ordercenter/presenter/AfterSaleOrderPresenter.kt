/*
 * Runs the after-sale actions (refuse, agree, refund) and the invoice requests for an
 * InvoiceAndRefundView through the injected OrderApi. Each method first checks
 * checkNetworkAndRefresh and returns without a request if it fails. Each request is subscribed
 * with a ViewSubscriber bound to lifecycleProvider, and a result reaches the view only after
 * super.onNext has run. The view methods used differ per action, so the view can tell which
 * request a response belongs to.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.data.protocol.RefusedApplyReq
import com.valbetor.ordercenter.data.protocol.ReturnOrderReq
import com.valbetor.ordercenter.presenter.view.InvoiceAndRefundView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class AfterSaleOrderPresenter :
    BasePresenter<InvoiceAndRefundView>() {

    @Inject
    lateinit var orderService: OrderApi

    /**
     * Sends the refusal with orderNo and the request body together.
     */
    fun refuseAfterSale(orderNo: String, refusedApplyReq: RefusedApplyReq) {
        if (!checkNetworkAndRefresh()) return
        orderService.refuseAfterSale(orderNo, refusedApplyReq)
            .executeWithLifecycle(object : ViewSubscriber<AfterSaledOrderDetailInfo>(view){
                override fun onNext(t: AfterSaledOrderDetailInfo) {
                    super.onNext(t)
                    // The returned detail is not passed on. The view only receives onAfterSaleRefused.
                    view.onAfterSaleRefused()
                }
            }, lifecycleProvider)
    }

    /**
     * Fetches the invoice for orderNo and hands the NetInvoiceInfo unchanged to showInvoiceInfo.
     */
    fun loadInvoice(orderNo:String){
        if(!checkNetworkAndRefresh()) return
        orderService.getInvoiceInfo(orderNo).executeWithLifecycle(object : ViewSubscriber<NetInvoiceInfo>(view){
            override fun onNext(t: NetInvoiceInfo) {
                super.onNext(t)
                view.showInvoiceInfo(t)
            }
        },lifecycleProvider)
    }

    /**
     * Calls getAfterSaleDetail and reports through showAfterSaleDetail. agreeAfterSale below
     * reports through showAfterSaleUpdate instead.
     */
    fun loadAfterSaleOrder(orderNo: String) {
        if (!checkNetworkAndRefresh()) return
        orderService.getAfterSaleDetail(orderNo)
            .executeWithLifecycle(object : ViewSubscriber<AfterSaledOrderDetailInfo>(view) {
                override fun onNext(t: AfterSaledOrderDetailInfo) {
                    super.onNext(t)
                    view.showAfterSaleDetail(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Takes only orderNo and no body, unlike refuseAfterSale and returnAfterSale.
     */
    fun agreeAfterSale(orderNo: String) {
        if (!checkNetworkAndRefresh()) return
        orderService.agreeAfterSale(orderNo)
            .executeWithLifecycle(object : ViewSubscriber<AfterSaledOrderDetailInfo>(view) {
                override fun onNext(t: AfterSaledOrderDetailInfo) {
                    super.onNext(t)
                    view.showAfterSaleUpdate(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Calls refundAfterSale on the service, so a return here maps to the refund endpoint.
     */
    fun returnAfterSale(orderNo: String, returnOrderReq: ReturnOrderReq) {
        if (!checkNetworkAndRefresh()) return
        orderService.refundAfterSale(orderNo, returnOrderReq)
            .executeWithLifecycle(object : ViewSubscriber<AfterSaledOrderDetailInfo>(view) {
                override fun onNext(t: AfterSaledOrderDetailInfo) {
                    super.onNext(t)
                    // On success the view gets onAfterSaleReturned rather than the returned detail.
                    view.onAfterSaleReturned()
                }
            }, lifecycleProvider)
    }

    /**
     * The response is a list, but only its first element reaches showInvoiceUpload; for an empty
     * list the view gets no callback at all.
     */
    fun cancelInvoice(cancelInvoiceReq: CanacelInvoiceReq){
        if(!checkNetworkAndRefresh()) return
        orderService.cancelInvoice(cancelInvoiceReq).executeWithLifecycle(object : ViewSubscriber<List<InvoiceUploadRsp>>(view){
            override fun onNext(t: List<InvoiceUploadRsp>) {
                super.onNext(t)
                if(t.isNotEmpty())view.showInvoiceUpload(t[0])
            }
        },lifecycleProvider)
    }
}
