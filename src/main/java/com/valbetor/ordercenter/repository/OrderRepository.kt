/*
 * Wraps the order service's HTTP endpoints for the rest of the app: orders, payments, logistics,
 * after-sale returns, invoices and store settings. No method here keeps state. Each one gets a
 * service proxy from RetrofitFactory.getInstanceLazy().createService and returns that endpoint's
 * rx Observable unchanged. Nothing here subscribes, so when a request runs and on which thread is
 * left to the caller. Most methods forward their arguments as they are. The three list queries
 * unpack a request object into positional parameters and fix the page size at 20.
 */
package com.valbetor.ordercenter.repository

import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.ordercenter.api.OrderApiService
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
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.data.protocol.ScanPayRst
import com.valbetor.ordercenter.data.protocol.SendProductReq

import rx.Observable

/**
 * Has no fields or constructor arguments, so any two instances act the same. Every call builds its
 * service through the factory instead of reading a cached field.
 */
class OrderRepository {

    /**
     * Answers with OrderDetailInfo. placeOrder is the method that reaches the service's createOrder
     * and gets PlaceOrderInfo back.
     */
    fun calcOrderAmount(createOrderReq: CreateOrderReq): Observable<BaseResp<OrderDetailInfo>> {
        // This createService chain is repeated in every method below. Changing how the service is
        // obtained means editing each one.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .calcOrderAmount(createOrderReq)
    }

    /**
     * Gets back a LogisticsInfo, the same type that sendProduct and modifyLogistics return.
     */
    fun selfTakeOrder(orderNo: String): Observable<BaseResp<LogisticsInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .selfTakeOrder(orderNo)
    }

    /**
     * Keyed by a return number, not an order number, and forwarded to getAfterSaleRecords.
     * sendDiscuss posts to the same returnNo and gets the same DiscussRecordInfo type back.
     */
    fun getDiscussRecords(returnNo: String): Observable<BaseResp<DiscussRecordInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getAfterSaleRecords(returnNo)
    }

    /**
     * getNetInvoice and getInvoiceDescribe both take an orderNo. They call different endpoints,
     * getInvoiceDetail and getInvoiceOrderInfo, which answer with different types.
     */
    fun getNetInvoice(orderNo: String): Observable<BaseResp<NetInvoiceInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getInvoiceDetail(orderNo)
    }

    fun getInvoiceDescribe(orderNo: String): Observable<BaseResp<InvoiceDescibeMsg>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getInvoiceOrderInfo(orderNo)
    }

    fun getLinkOrderDetail(orderNo: String): Observable<BaseResp<LinkOrderDetailInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getLinkOrderDetail(orderNo)
    }

    /**
     * Unlike selfTakeOrder, which gives back a single LogisticsInfo, this returns a list of them.
     */
    fun getLogisticsList(orderNo: String): Observable<BaseResp<List<LogisticsInfo>>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getExpressInfo(orderNo)
    }


    fun getOrderDetail(orderNo: String): Observable<BaseResp<OrderDetailInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getOrderDetail(orderNo)
    }

    /**
     * AfterSaledOrderDetailInfo is also returned by applyReturn, refundAfterSale, agreeAfterSale
     * and refuseApply, so one detail model serves each step of a return.
     */
    fun getAfterSaleOrderDetail(returnNo: String): Observable<BaseResp<AfterSaledOrderDetailInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getAfterSaleDetail(returnNo)
    }

    /**
     * The parameter is named orderNum and forwarded to getPayQrCode, which answers with EWMInfo.
     */
    fun getEwmCode(orderNum: String): Observable<BaseResp<EWMInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getPayQrCode(orderNum)
    }

    fun getPackageInfo(orderNo: String): Observable<BaseResp<PackageInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getPackageInfo(orderNo)
    }

    /**
     * payOrder, cancelOrder and cancelOrderWithReturn all answer with OrderDetailInfo.
     */
    fun payOrder(payOrderReq: PayOrderReq): Observable<BaseResp<OrderDetailInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .payOrder(payOrderReq)
    }

    fun cancelOrder(orderNo: String): Observable<BaseResp<OrderDetailInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .cancelOrder(orderNo)
    }

    /**
     * Unlike its neighbours, this result is not wrapped in BaseResp, so generic BaseResp handling
     * cannot be applied to it. queryCardPayOrder and payByScan take the same ScanPayReq but hit other
     * endpoints with other response types.
     */
    fun scanPay(scanPayReq: ScanPayReq): Observable<ScanPayRst> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .scanPay(scanPayReq)
    }

    fun cancelOrderWithReturn(
        orderNo: String,
        returnOrderReq: ReturnOrderReq
    ): Observable<BaseResp<OrderDetailInfo>> {
        // orderNo and the ReturnOrderReq body are forwarded as two separate arguments, in that
        // order.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .cancelOrderWithReturn(orderNo, returnOrderReq)
    }

    fun queryOrderList(queryOrderListReq: QueryOrderListReq): Observable<BaseResp<List<OrderInfo>>> {
        // The arguments are positional, so their order must match queryOrders' parameter list
        // exactly. The page size is the literal 20 here and in the two list methods below. A
        // caller asking for pageNo 3 always gets pages of 20, whatever it expects.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .queryOrders(
                queryOrderListReq.keyWord,
                queryOrderListReq.pageNo,
                20,
                queryOrderListReq.orderNo,
                queryOrderListReq.startTime,
                queryOrderListReq.endTime,
                queryOrderListReq.orderStatus,
                queryOrderListReq.orderFrom
            )
    }

    /**
     * Takes no arguments and calls getPayStoreId. The result is a single PayStoreInfo, not a list.
     */
    fun getPayStores(): Observable<BaseResp<PayStoreInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getPayStoreId()
    }

    /**
     * The ReturnOrderReq sent here is the same type that cancelOrderWithReturn and refundAfterSale
     * take.
     */
    fun applyReturn(returnOrderReq: ReturnOrderReq): Observable<BaseResp<AfterSaledOrderDetailInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .returnOrder(returnOrderReq)
    }

    fun queryLinkOrderList(queryOrderListReq: QueryOrderListReq): Observable<BaseResp<List<LinkOrderInfo>>> {
        // Only txnNo, startTime, endTime and pageNo are read from QueryOrderListReq. keyWord,
        // orderNo, orderStatus and orderFrom are not sent. Paging arguments come last here, unlike
        // in queryOrderList.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .queryLinkOrders(
                queryOrderListReq.txnNo,
                queryOrderListReq.startTime,
                queryOrderListReq.endTime,
                queryOrderListReq.pageNo,
                20
            )
    }

    fun queryAfterSaleOrderList(queryOrderListReq: QueryAfterSaleOrderReq): Observable<BaseResp<List<AfterSaleOrderInfo>>> {
        // The parameter is named queryOrderListReq but is a QueryAfterSaleOrderReq. It filters by
        // returnNo and returnStatus instead of order fields, with page size 20 again in third
        // position.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .queryAfterSaleOrders(
                queryOrderListReq.keyWord,
                queryOrderListReq.pageNo,
                20,
                queryOrderListReq.startTime,
                queryOrderListReq.endTime,
                queryOrderListReq.returnNo,
                queryOrderListReq.returnStatus
            )
    }

    fun refundAfterSale(
        returnNo: String,
        returnOrderReq: ReturnOrderReq
    ): Observable<BaseResp<AfterSaledOrderDetailInfo>> {
        // returnNo goes alongside the ReturnOrderReq body and is not read out of it.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .refundAfterSale(returnNo, returnOrderReq)
    }

    fun getDefinedPayList(): Observable<BaseResp<List<DefinedPayInfo>>> {
        // Calls getPayWays and returns the list as the service sends it.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getPayWays()
    }

    fun queryCardPayOrder(request: ScanPayReq): Observable<BaseResp<CardPayResponse>> {
        // Takes the same ScanPayReq as scanPay and payByScan. The result is a CardPayResponse
        // inside BaseResp.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .queryCardPayOrder(request)
    }

    fun checkMemberCoupon(simpleGoodReq: ScanCodeReq): Observable<BaseResp<ScanMemberCouponRsp>> {
        // checkMemberCoupon and scanMemberCoupon take the same ScanCodeReq and return the same
        // ScanMemberCouponRsp. They reach different endpoints, queryUsableCoupons here and
        // scanMemberCoupon below.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .queryUsableCoupons(simpleGoodReq)
    }

    fun modifyLogistics(modifyLogisticsReq: ModifyLogisticsReq): Observable<BaseResp<LogisticsInfo>> {
        // expressId is read from the request and passed as its own argument, while the whole
        // request is also sent. So expressId must be set on modifyLogisticsReq before this call.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .modifyLogistics(modifyLogisticsReq.expressId,modifyLogisticsReq)
    }

    fun sendProduct(sendProductReq: SendProductReq): Observable<BaseResp<LogisticsInfo>> {
        // Answers with a LogisticsInfo.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .sendProduct(sendProductReq)
    }

    fun agreeAfterSale(returnNo: String): Observable<BaseResp<AfterSaledOrderDetailInfo>> {
        // Sends only the return number, with no body, unlike refuseApply which also carries a
        // RefusedApplyReq.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .agreeAfterSale(returnNo)
    }

    fun refuseApply(
        returnNo: String,
        refusedApplyReq: RefusedApplyReq
    ): Observable<BaseResp<AfterSaledOrderDetailInfo>> {
        // returnNo and the refusal body are forwarded separately to refuseAfterSale.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .refuseAfterSale(returnNo, refusedApplyReq)
    }

    fun sendDiscuss(
        returnNo: String,
        discussSendReq: DiscussSendReq
    ): Observable<BaseResp<DiscussRecordInfo>> {
        // Posts to sendAfterSaleRecord. The reply is the same DiscussRecordInfo type that
        // getDiscussRecords reads.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .sendAfterSaleRecord(returnNo, discussSendReq)
    }

    fun clearZeroSet(clearZeroSetReq: ClearZeroSetReq): Observable<BaseResp<ClearZeroSetReq>> {
        // The response is parsed into ClearZeroSetReq, the same type as the request, so callers
        // read the switch state back from that type.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .changeClearZeroSwitch(clearZeroSetReq)
    }

    fun getCommonSetConfig(): Observable<BaseResp<CommonSetConfigInfo>> {
        // Takes no arguments and calls getCommonConfig.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .getCommonConfig()
    }

    fun cancelInvoice(cancelInvoiceReq: CanacelInvoiceReq): Observable<InvoiceBaseResp<List<InvoiceUploadRsp>>> {
        // The result is an InvoiceBaseResp holding a list, not a BaseResp, so code written for
        // BaseResp results does not apply to it.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .cancelInvoice(cancelInvoiceReq)
    }

    fun placeOrder(createOrderReq: CreateOrderReq): Observable<BaseResp<PlaceOrderInfo>> {
        // Uses the same CreateOrderReq as calcOrderAmount but answers with PlaceOrderInfo instead
        // of OrderDetailInfo.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .createOrder(createOrderReq)
    }

    fun payByScan(request: ScanPayReq): Observable<BaseResp<PayResponse>> {
        // Unlike scanPay, which takes the same ScanPayReq, this result comes wrapped in BaseResp
        // with a PayResponse.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .requestScanPay(request)
    }

    fun autoRecognizeCard(request: AutoRecognitionCardRequest): Observable<BaseResp<String>> {
        // The recognition result comes back as a plain String inside BaseResp. Callers get no
        // typed model from it.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .recognizeIdCard(request)
    }

    fun scanMemberCoupon(simpleGoodReq: ScanCodeReq): Observable<BaseResp<ScanMemberCouponRsp>> {
        // Same argument and result types as checkMemberCoupon, but this forwards to the service's
        // scanMemberCoupon endpoint.
        return RetrofitFactory.getInstanceLazy().createService(OrderApiService::class.java)
            .scanMemberCoupon(simpleGoodReq)
    }

}
