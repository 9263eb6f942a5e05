/*
 * Each call yields one Observable whose element type matches a callback in the view contracts; for
 * example, queryOrders matches showOrderList and getLogisticsList matches showLogisticsList. Calls
 * take one of four forms: nothing (configuration, pay stores, defined pay options), a single
 * string key such as an order or return number, a typed request, or a string key plus a request.
 * The last form is used by cancelOrderWithReturn, refundAfterSale, refuseAfterSale and
 * sendDiscuss.
 */
package com.valbetor.ordercenter.service

import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.data.protocol.AutoRecognitionCardRequest
import com.valbetor.ordercenter.data.protocol.CardPayResponse
import com.valbetor.ordercenter.data.protocol.ClearZeroSetReq
import com.valbetor.ordercenter.data.protocol.CreateOrderReq
import com.valbetor.ordercenter.data.protocol.DiscussRecordInfo
import com.valbetor.ordercenter.data.protocol.DiscussSendReq
import com.valbetor.ordercenter.data.protocol.EWMInfo
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.ModifyLogisticsReq
import com.valbetor.ordercenter.data.protocol.OrderInfo
import com.valbetor.ordercenter.data.protocol.PackageInfo
import com.valbetor.ordercenter.data.protocol.PayOrderReq
import com.valbetor.ordercenter.data.protocol.PayResponse
import com.valbetor.ordercenter.data.protocol.PayStoreInfo
import com.valbetor.ordercenter.data.protocol.PlaceOrderInfo
import com.valbetor.ordercenter.data.protocol.QueryAfterSaleOrderReq
import com.valbetor.ordercenter.data.protocol.QueryOrderListReq
import com.valbetor.ordercenter.data.protocol.RefusedApplyReq
import com.valbetor.ordercenter.data.protocol.ReturnOrderReq
import com.valbetor.ordercenter.data.protocol.ScanCodeReq
import com.valbetor.ordercenter.data.protocol.ScanMemberCouponRsp
import com.valbetor.ordercenter.data.protocol.ScanPayMsg
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.data.protocol.SendProductReq
import rx.Observable

/**
 * Order-center requests as RxJava 1 Observables.
 */
interface OrderApi {
    /**
     * Emits the same ClearZeroSetReq type it is given, which is the type
     * ClearZeroSetView.showClearZeroSet takes.
     */
    fun clearZeroSet(reqInfo : ClearZeroSetReq) : Observable<ClearZeroSetReq>

    fun loadCommonSetConfig() : Observable<CommonSetConfigInfo>

    /**
     * scanPayMessage, scanPay and queryCardPayOrder all take ScanPayReq, but each returns a different
     * response type.
     */
    fun scanPayMessage(reqInfo : ScanPayReq) : Observable<ScanPayMsg>

    fun scanPay(reqInfo : ScanPayReq) : Observable<PayResponse>

    fun loadPayStores() : Observable<PayStoreInfo>

    /**
     * queryMemberCoupon and scanMemberCoupon share both request and response types, so only the
     * name tells a caller which one it is invoking.
     */
    fun queryMemberCoupon(reqInfo : ScanCodeReq) : Observable<ScanMemberCouponRsp>

    fun scanMemberCoupon(reqInfo : ScanCodeReq) : Observable<ScanMemberCouponRsp>

    fun createOrder(reqInfo : CreateOrderReq) : Observable<PlaceOrderInfo>

    fun loadDefinedPayInfo() : Observable<List<DefinedPayInfo>>

    fun queryCardPayOrder(reqInfo : ScanPayReq) : Observable<CardPayResponse>

    /**
     * Returns every logistics record for an order as a list. selfTakeOrder, modifyLogistics and
     * sendProduct each emit a single LogisticsInfo instead.
     */
    fun getLogisticsList(orderNo : String) : Observable<List<LogisticsInfo>>

    fun selfTakeOrder(orderNo : String) : Observable<LogisticsInfo>

    /**
     * The emitted list matches AfterSaleListView.showAfterSaleList and
     * OrderListsView.showAfterSaleList.
     */
    fun queryAfterSaleOrders(reqInfo : QueryAfterSaleOrderReq) : Observable<List<AfterSaleOrderInfo>>

    /**
     * Takes only a String key, unlike refuseAfterSale and refundAfterSale, which also take a
     * request object.
     */
    fun agreeAfterSale(reqInfo : String) : Observable<AfterSaledOrderDetailInfo>

    /**
     * queryOrders and queryLinkOrders share QueryOrderListReq, so one request object can be passed
     * to both list calls.
     */
    fun queryOrders(reqInfo : QueryOrderListReq) : Observable<List<OrderInfo>>

    /**
     * Same signature as getOrderDetail: a string key and an OrderDetailInfo.
     */
    fun cancelOrder(reqInfo : String) : Observable<OrderDetailInfo>

    /**
     * Returns a bare String, not a typed response.
     */
    fun recognizeCard(reqInfo : AutoRecognitionCardRequest) : Observable<String>

    /**
     * Emits EWMInfo, the type that PaymentResultView.showQrCode receives.
     */
    fun getEwmCode(orderId : String) : Observable<EWMInfo>

    /**
     * Unlike scanPay, paying through PayOrderReq yields a full OrderDetailInfo rather than a
     * PayResponse.
     */
    fun payOrder(payRequestInfo : PayOrderReq) : Observable<OrderDetailInfo>;

    fun modifyLogistics(logisticsRequestInfo : ModifyLogisticsReq) : Observable<LogisticsInfo>

    /**
     * sendProduct and modifyLogistics each take their own request type but emit the same
     * LogisticsInfo.
     */
    fun sendProduct(logisticsRequestInfo : SendProductReq) : Observable<LogisticsInfo>

    fun getPackageInfo(orderNo : String) : Observable<PackageInfo>

    /**
     * Takes the same request as createOrder, but only prices it and yields OrderDetailInfo instead
     * of PlaceOrderInfo.
     */
    fun calcOrderAmount(reqInfo : CreateOrderReq) : Observable<OrderDetailInfo>

    fun queryLinkOrders(reqInfo : QueryOrderListReq) : Observable<List<LinkOrderInfo>>

    /**
     * The detail type comes from the base library, while the list items, LinkOrderInfo, come from
     * this module's protocol package.
     */
    fun getLinkOrderDetail(reqInfo : String) : Observable<LinkOrderDetailInfo>

    fun getOrderDetail(reqInfo : String) : Observable<OrderDetailInfo>

    /**
     * Pairs an order id with a ReturnOrderReq and emits order detail, whereas applyReturn takes
     * the same request alone and emits after-sale detail.
     */
    fun cancelOrderWithReturn(orderId : String, reqInfo : ReturnOrderReq) : Observable<OrderDetailInfo>

    /**
     * getInvoiceDescribe and getInvoiceInfo both key on orderNo and emit the types that
     * OrderInfoView.showInvoiceDescribe and showInvoiceInfo take.
     */
    fun getInvoiceDescribe(orderNo : String) : Observable<InvoiceDescibeMsg>

    fun getInvoiceInfo(orderNo : String) : Observable<NetInvoiceInfo>

    /**
     * Emits a list of InvoiceUploadRsp, while the views' showInvoiceUpload callbacks each take a
     * single InvoiceUploadRsp.
     */
    fun cancelInvoice(reqInfo : CanacelInvoiceReq) : Observable<List<InvoiceUploadRsp>>

    fun applyReturn(reqInfo : ReturnOrderReq) : Observable<AfterSaledOrderDetailInfo>

    fun refundAfterSale(returnNo : String, reqInfo : ReturnOrderReq) : Observable<AfterSaledOrderDetailInfo>

    /**
     * Same signature as agreeAfterSale.
     */
    fun getAfterSaleDetail(reqInfo : String) : Observable<AfterSaledOrderDetailInfo>

    /**
     * Keyed by orderId, unlike refundAfterSale and the discussion calls, which take a returnNo.
     */
    fun refuseAfterSale(orderId : String, reqInfo : RefusedApplyReq) : Observable<AfterSaledOrderDetailInfo>

    /**
     * sendDiscuss and getDiscussRecords both emit DiscussRecordInfo for a returnNo, matching the
     * two DiscussView callbacks.
     */
    fun sendDiscuss(returnNo : String, reqInfo : DiscussSendReq) : Observable<DiscussRecordInfo>

    fun getDiscussRecords(returnNo : String) : Observable<DiscussRecordInfo>
}
