/*
 * Implements OrderApi by forwarding each order, after-sale, logistics, invoice, coupon and payment
 * call to the injected OrderRepository and returning the resulting Observable. Most methods pass
 * the repository's stream through the shared convert helper. cancelInvoice uses convertInvoice
 * instead, and scanPayMessage skips both and unwraps its result with the nested ScanPayMapper. The
 * class keeps no state besides the repository reference, so once injection has set that field the
 * methods can be called in any order.
 */
package com.valbetor.ordercenter.di.factory

import com.valbetor.baselibrary.click.convert
import com.valbetor.baselibrary.click.convertInvoice
import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.rx.BaseException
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
import com.valbetor.ordercenter.data.protocol.ScanPayRst
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.repository.OrderRepository
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject
import rx.Observable
import rx.functions.Func1

class OrderServiceImpl:OrderApi {
    /**
     * Set by field injection rather than through a constructor, so the object must pass through
     * its injector before any method runs. Reading this lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var orderRepository:OrderRepository;
    /**
     * Reads the repository's placeOrder and returns PlaceOrderInfo; calcOrderAmount uses the
     * repository's calcOrderAmount and returns OrderDetailInfo.
     */
    override fun createOrder(createOrderReq: CreateOrderReq): Observable<PlaceOrderInfo> {
        return convert(orderRepository.placeOrder(createOrderReq))
    }

    override fun calcOrderAmount(createOrderReq: CreateOrderReq): Observable<OrderDetailInfo> {
        return convert(orderRepository.calcOrderAmount(createOrderReq))
    }

    /**
     * Keyed by the after-sale returnNo rather than an orderNo. sendDiscuss emits the same
     * DiscussRecordInfo type after it posts.
     */
    override fun getDiscussRecords(returnNo: String): Observable<DiscussRecordInfo> {
        return convert(orderRepository.getDiscussRecords(returnNo))
    }

    override fun getEwmCode(orderNum: String): Observable<EWMInfo> {
        return convert(orderRepository.getEwmCode(orderNum))
    }

    /**
     * Emits a LogisticsInfo, the same type that modifyLogistics and sendProduct emit.
     */
    override fun selfTakeOrder(orderNo: String): Observable<LogisticsInfo> {
        return convert(orderRepository.selfTakeOrder(orderNo))
    }

    override fun getAfterSaleDetail(returnNo: String): Observable<AfterSaledOrderDetailInfo> {
        return convert(orderRepository.getAfterSaleOrderDetail(returnNo))
    }

    override fun getLinkOrderDetail(orderNo: String): Observable<LinkOrderDetailInfo> {
        return convert(orderRepository.getLinkOrderDetail(orderNo))
    }

    /**
     * Both this and getAfterSaleDetail return AfterSaledOrderDetailInfo for a returnNo.
     */
    override fun agreeAfterSale(returnNo: String): Observable<AfterSaledOrderDetailInfo> {
        return convert(orderRepository.agreeAfterSale(returnNo))
    }

    override fun getPackageInfo(orderNo: String): Observable<PackageInfo> {
        return convert(orderRepository.getPackageInfo(orderNo))
    }

    override fun getInvoiceDescribe(orderNo: String): Observable<InvoiceDescibeMsg> {
        return convert(orderRepository.getInvoiceDescribe(orderNo))
    }

    /**
     * The only logistics call whose result is a list, so an order can yield several LogisticsInfo
     * entries or none.
     */
    override fun getLogisticsList(orderNo: String): Observable<List<LogisticsInfo>> {
        return convert(orderRepository.getLogisticsList(orderNo))
    }

    override fun cancelOrder(orderNo: String): Observable<OrderDetailInfo> {
        return convert(orderRepository.cancelOrder(orderNo))
    }

    /**
     * Emits an OrderDetailInfo, the same type that cancelOrder and getOrderDetail emit, so callers
     * can refresh one order view from any of the three.
     */
    override fun payOrder(payOrderReq: PayOrderReq): Observable<OrderDetailInfo> {
        return convert(orderRepository.payOrder(payOrderReq))
    }

    override fun getOrderDetail(orderNo: String): Observable<OrderDetailInfo> {
        return convert(orderRepository.getOrderDetail(orderNo))
    }

    /**
     * Takes no argument and calls the repository method named getPayStores.
     */
    override fun loadPayStores(): Observable<PayStoreInfo> {
        return convert(orderRepository.getPayStores())
    }

    override fun queryOrders(queryOrderListReq: QueryOrderListReq): Observable<List<OrderInfo>> {
        return convert(orderRepository.queryOrderList(queryOrderListReq))
    }

    override fun loadDefinedPayInfo(): Observable<List<DefinedPayInfo>> {
        return convert(orderRepository.getDefinedPayList())
    }

    /**
     * The pay-order query takes the same ScanPayReq as scanPay and scanPayMessage but returns a
     * CardPayResponse.
     */
    override fun queryCardPayOrder(request: ScanPayReq): Observable<CardPayResponse> {
        return convert(orderRepository.queryCardPayOrder(request))
    }

    /**
     * The Observable emits a ClearZeroSetReq, the same type as the argument passed in.
     */
    override fun clearZeroSet(clearZeroSetReq: ClearZeroSetReq): Observable<ClearZeroSetReq> {
        return convert(orderRepository.clearZeroSet(clearZeroSetReq))
    }

    /**
     * Calls the repository's scanPay, whereas this class's own scanPay calls payByScan. The
     * ScanPayRst envelope is unwrapped by ScanPayMapper inside flatMap, not by convert, so a
     * return_code other than "0000" reaches subscribers as an onError carrying a BaseException.
     */
    override fun scanPayMessage(scanPayReq: ScanPayReq): Observable<ScanPayMsg> {
        return orderRepository.scanPay(scanPayReq)
                .flatMap(ScanPayMapper())

    }

    override fun loadCommonSetConfig(): Observable<CommonSetConfigInfo> {
        return convert(orderRepository.getCommonSetConfig())
    }

    /**
     * Takes both a returnNo and a ReturnOrderReq, whereas applyReturn receives only the request.
     */
    override fun refundAfterSale(returnNo: String, returnOrderReq: ReturnOrderReq): Observable<AfterSaledOrderDetailInfo> {
        return convert(orderRepository.refundAfterSale(returnNo, returnOrderReq))
    }

    override fun applyReturn(returnOrderReq: ReturnOrderReq): Observable<AfterSaledOrderDetailInfo> {
        return convert(orderRepository.applyReturn(returnOrderReq))
    }

    override fun queryLinkOrders(queryOrderListReq: QueryOrderListReq): Observable<List<LinkOrderInfo>> {
        return convert(orderRepository.queryLinkOrderList(queryOrderListReq))
    }

    override fun queryAfterSaleOrders(queryOrderListReq: QueryAfterSaleOrderReq): Observable<List<AfterSaleOrderInfo>> {
        return convert(orderRepository.queryAfterSaleOrderList(queryOrderListReq))
    }

    /**
     * Takes the same ScanCodeReq and emits the same ScanMemberCouponRsp as scanMemberCoupon, but
     * calls the repository's checkMemberCoupon instead.
     */
    override fun queryMemberCoupon(simpleGoodReq: ScanCodeReq): Observable<ScanMemberCouponRsp> {
        return convert(orderRepository.checkMemberCoupon(simpleGoodReq))
    }

    /**
     * Forwards to the repository method named refuseApply, together with the returnNo and the
     * refusal request.
     */
    override fun refuseAfterSale(returnNo: String, refusedApplyReq: RefusedApplyReq): Observable<AfterSaledOrderDetailInfo> {
        return convert(orderRepository.refuseApply(returnNo, refusedApplyReq))
    }

    override fun sendDiscuss(returnNo: String, discussSendReq: DiscussSendReq): Observable<DiscussRecordInfo> {
        return convert(orderRepository.sendDiscuss(returnNo,discussSendReq))
    }

    override fun modifyLogistics(modifyLogisticsReq: ModifyLogisticsReq): Observable<LogisticsInfo> {
        return convert(orderRepository.modifyLogistics(modifyLogisticsReq))
    }

    /**
     * Returns OrderDetailInfo for the order, while applyReturn and refundAfterSale return
     * AfterSaledOrderDetailInfo.
     */
    override fun cancelOrderWithReturn(orderNo: String, returnOrderReq: ReturnOrderReq): Observable<OrderDetailInfo> {
        return convert(orderRepository.cancelOrderWithReturn(orderNo, returnOrderReq))
    }

    /**
     * Forwards to the repository's getNetInvoice and emits a NetInvoiceInfo.
     */
    override fun getInvoiceInfo(orderNo: String): Observable<NetInvoiceInfo> {
        return convert(orderRepository.getNetInvoice(orderNo))
    }


    override fun sendProduct(sendProductReq: SendProductReq): Observable<LogisticsInfo> {
        return convert(orderRepository.sendProduct(sendProductReq))
    }

    /**
     * The only method wrapped with convertInvoice instead of convert. It emits a list of
     * InvoiceUploadRsp rather than a single object.
     */
    override fun cancelInvoice(cancelInvoiceReq: CanacelInvoiceReq): Observable<List<InvoiceUploadRsp>> {
        return convertInvoice(orderRepository.cancelInvoice(cancelInvoiceReq))
    }

    /**
     * Forwards to the repository's payByScan and emits a PayResponse. scanPayMessage sends the
     * same ScanPayReq type to the repository's scanPay instead.
     */
    override fun scanPay(request: ScanPayReq): Observable<PayResponse> {
        return convert(orderRepository.payByScan(request))
    }

    /**
     * The recognition result arrives as a plain String, not as a wrapped protocol object.
     */
    override fun recognizeCard(request: AutoRecognitionCardRequest): Observable<String> {
        return convert(orderRepository.autoRecognizeCard(request))
    }

    /**
     * Calls the repository's scanMemberCoupon, while queryMemberCoupon sends the same request type
     * to checkMemberCoupon.
     */
    override fun scanMemberCoupon(simpleGoodReq: ScanCodeReq): Observable<ScanMemberCouponRsp> {
        return convert(orderRepository.scanMemberCoupon(simpleGoodReq))
    }

    // Return code "0000" means success; any other code is turned into a BaseException
    class ScanPayMapper : Func1<ScanPayRst,Observable<ScanPayMsg>>{
        /**
         * return_code is compared as a string, so "0000" passes but "0" or "000" do not. Any other
         * code is parsed with toInt: for example, "1001" becomes BaseException(1001,
         * return_message), and "0001" becomes code 1. A code that is not a decimal integer makes
         * toInt throw NumberFormatException here instead of producing a BaseException.
         */
        override fun call(it: ScanPayRst): Observable<ScanPayMsg> {
            if(it.return_code == "0000"){
                // Emits data as a single item and then completes, which lets flatMap hand it on as
                // the ScanPayMsg result.
                return  Observable.just(it.data)
            }
            else{
                return Observable.error(BaseException(it.return_code.toInt(),it.return_message))
            }
        }

    }


}
