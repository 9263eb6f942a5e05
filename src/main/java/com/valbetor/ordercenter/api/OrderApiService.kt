/*
 * Declares the Retrofit endpoints for orders: listing, detail, creation, amount calculation and
 * payment, after-sale handling and its discussion records, shipping and logistics, checkout
 * coupons, card and scan payments, and invoices. Each method returns an RxJava 1 Observable, so no
 * request goes out until a caller subscribes. Relative paths are joined to the Retrofit instance's
 * base URL. Methods whose annotation holds a full URL go to that host instead. Most replies come
 * wrapped in BaseResp, but scanPay and cancelInvoice use other envelopes, so callers must unwrap
 * them differently.
 */
package com.valbetor.ordercenter.api

import com.valbetor.baselibrary.data.invoice.CanacelInvoiceReq
import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.protocol.BaseResp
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
import com.valbetor.ordercenter.data.protocol.RefusedApplyReq
import com.valbetor.ordercenter.data.protocol.ReturnOrderReq
import com.valbetor.ordercenter.data.protocol.ScanCodeReq
import com.valbetor.ordercenter.data.protocol.ScanMemberCouponRsp
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.data.protocol.ScanPayRst
import com.valbetor.ordercenter.data.protocol.SendProductReq
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface OrderApiService {
    /**
     * 退货
     */
    @POST("v1/ume/pos/app/order/return")
    fun returnOrder(@Body returnOrderReq: ReturnOrderReq): Observable<BaseResp<AfterSaledOrderDetailInfo>>

    /**
     * 每日清零设置
     */
    @PUT("v1/ume/pos/app/commonConfig/changeSwitch")
    fun changeClearZeroSwitch(@Body clearZeroSetReq: ClearZeroSetReq): Observable<BaseResp<ClearZeroSetReq>>

    /**
     * 每日清零配置查询
     */
    @GET("v1/ume/pos/app/commonConfig")
    fun getCommonConfig(): Observable<BaseResp<CommonSetConfigInfo>>

    /**
     * 确认支付
     */
    @PUT("v1/ume/pos/app/order/pay")
    fun payOrder(@Body payOrderReq: PayOrderReq): Observable<BaseResp<OrderDetailInfo>>

    /**
     * 关联订单详情查询
     */
    @GET("v1/ume/pos/app/link/order/{orderNo}")
    fun getLinkOrderDetail(@Path("orderNo") orderNo: String): Observable<BaseResp<LinkOrderDetailInfo>>

    /**
     * 关联订单列表
     */
    @GET("v1/ume/pos/app/link/order")
    fun queryLinkOrders(
        @Query("txnNo") txnNo:String?,
        @Query("startDate") startDate:String?,
        @Query("endDate") endDate:String?,
        @Query("pageNo") pageNo:Int,
        @Query("pageSize") pageSize:Int
    ): Observable<BaseResp<List<LinkOrderInfo>>>



    //订单列表查询
    @GET("v1/ume/pos/app/order")
    fun queryOrders(
        @Query("keyWord") keyWord:String?,
        @Query("pageNo") pageNo:Int,
        @Query("pageSize") pageSize:Int,
        @Query("orderNo") orderNo:String?,
        @Query("startTime") startDate:String?,
        @Query("endTime") endDate:String?,
        @Query("orderStatus") orderStatus:String?,
        @Query("orderFrom") orderFrom:String
    ): Observable<BaseResp<List<OrderInfo>>>

    //售后订单列表查询
    @GET("v1/ume/pos/app/order/afterSale")
    fun queryAfterSaleOrders(
        @Query("keyWord") keyWord:String?,
        @Query("pageNo") pageNo:Int,
        @Query("pageSize") pageSize:Int,
        @Query("startTime") startDate:String?,
        @Query("endTime") endDate:String?,
        @Query("returnNo") returnNo:String?,
        @Query("returnStatus") returnStatus:String?
    ): Observable<BaseResp<List<AfterSaleOrderInfo>>>

    //获取售后单详情
    @GET("v1/ume/pos/app/order/afterSale/detail/{returnNo}")
    fun getAfterSaleDetail(@Path("returnNo") returnNo:String): Observable<BaseResp<AfterSaledOrderDetailInfo>>

    //取消订单
    @PUT("v1/ume/pos/app/order/cancel/{orderNo}")
    fun cancelOrder(@Path("orderNo") returnNo:String): Observable<BaseResp<OrderDetailInfo>>
    //取消订单，附带退货请求
    @PUT("v1/ume/pos/app/order/cancel/{orderNo}")
    fun cancelOrderWithReturn(@Path("orderNo") returnNo:String,@Body returnOrderReq: ReturnOrderReq): Observable<BaseResp<OrderDetailInfo>>

    //同意售后申请
    @PUT("v1/ume/pos/app/order/afterSale/agree/{returnNo}")
    fun agreeAfterSale(@Path("returnNo") returnNo:String): Observable<BaseResp<AfterSaledOrderDetailInfo>>

    //拒绝售后申请
    @PUT("v1/ume/pos/app/order/afterSale/refused/{returnNo}")
    fun refuseAfterSale(@Path("returnNo") returnNo:String,@Body refusedReq: RefusedApplyReq): Observable<BaseResp<AfterSaledOrderDetailInfo>>


    //确认退货，并退款
    @PUT("v1/ume/pos/app/order/afterSale/refund/{returnNo}")
    fun refundAfterSale(@Path("returnNo") returnNo:String,@Body returnOrderReq: ReturnOrderReq): Observable<BaseResp<AfterSaledOrderDetailInfo>>

    //发货
    @PUT("v1/ume/pos/app/order/send")
    fun sendProduct(@Body sendProductReq: SendProductReq): Observable<BaseResp<LogisticsInfo>>

    //到店自提
    @PUT("v1/ume/pos/app/order/selfTake/{orderNo}")
    fun selfTakeOrder(@Path("orderNo") orderNo:String): Observable<BaseResp<LogisticsInfo>>

    //快递列表查询
    @GET("v1/ume/pos/app/order/express/{orderNo}")
    fun getExpressInfo(@Path("orderNo") orderNo:String): Observable<BaseResp<List<LogisticsInfo>>>

    //修改物流信息
    @PUT("v1/ume/pos/app/express/{expressId}")
    fun modifyLogistics(@Path("expressId") expressId:String,@Body modifyLogisticsReq: ModifyLogisticsReq): Observable<BaseResp<LogisticsInfo>>

    /**
     * 售后讨论记录
     */
    @GET("v1/ume/pos/app/order/afterSale/record/{returnNo}")
    fun getAfterSaleRecords(@Path("returnNo") returnNo:String): Observable<BaseResp<DiscussRecordInfo>>

    //发送讨论记录
    @POST("v1/ume/pos/app/order/afterSale/record/{returnNo}")
    fun sendAfterSaleRecord(@Path("returnNo") returnNo:String,@Body sendReq:DiscussSendReq): Observable<BaseResp<DiscussRecordInfo>>

    /**
     * 扫码查询会员优惠券
     */
    @POST("public/service/mycoupon/order/scan")
    fun scanMemberCoupon(@Body scanCodeReq: ScanCodeReq): Observable<BaseResp<ScanMemberCouponRsp>>

    /**
     * 普通扫码支付请求数据获取
     */
    @POST("https://gateway-legacy.example/paygate/service/public/pay/index")
    fun requestScanPay(@Body scanPayreq: ScanPayReq): Observable<BaseResp<PayResponse>>

    /**
     * 获取有可用的优惠券
     */
    @POST("public/service/mycoupon/order/usable")
    fun queryUsableCoupons(@Body scanCodeReq: ScanCodeReq): Observable<BaseResp<ScanMemberCouponRsp>>

    /**
     * 订单计算
     */
    @POST("v1/ume/pos/app/order/calc/amount")
    fun calcOrderAmount(@Body createOrderReq: CreateOrderReq): Observable<BaseResp<OrderDetailInfo>>

    /**
     * 订单详情查询
     */
    @GET("v1/ume/pos/app/order/{orderNo}")
    fun getOrderDetail(@Path("orderNo") orderNo:String): Observable<BaseResp<OrderDetailInfo>>

    /**
     * 订单创建
     */
    @POST("v1/ume/pos/app/order/create")
    fun createOrder(@Body createOrderReq: CreateOrderReq): Observable<BaseResp<PlaceOrderInfo>>

    /**
     * 二维码数据查询
     */
    @GET("https://platform-service.example/public/service/ume/pay/qrcode")
    fun getPayQrCode(@Query("orderNo") orderNo: String): Observable<BaseResp<EWMInfo>>


    /**
     * 银行卡自动识别
     */
    @POST("https://platform-service.example/public/service/idcard/bank")
    fun recognizeIdCard(@Body request: AutoRecognitionCardRequest): Observable<BaseResp<String>>


    /**
     * 扫码支付
     */
    @POST("https://gateway.example/paygate/service/public/scanPay")
    fun scanPay(@Body request: ScanPayReq): Observable<ScanPayRst>

    /**
     * 银行卡支付订单查询
     */
    @POST("https://gateway-legacy.example/paygate/service/public/order/query")
    fun queryCardPayOrder(@Body request:ScanPayReq):Observable<BaseResp<CardPayResponse>>

    /**
     * 获取支付门店ID
     */
    @GET("rest/member/solsatia/pay/id")
    fun getPayStoreId():Observable<BaseResp<PayStoreInfo>>
        
    /**
     * 获取套餐信息
     */
    @GET("https://platform-service.example/public/service/ume/package/order/{orderNo}")
    fun getPackageInfo(@Path("orderNo")orderNo:String):Observable<BaseResp<PackageInfo>>

    /**
     * 取消发票
     */
    @POST("https://gateway.example/invoice/cancelInvoice")
    fun cancelInvoice(
        @Body req: CanacelInvoiceReq
    ): Observable<InvoiceBaseResp<List<InvoiceUploadRsp>>>

    /**
     * 发票详情
     */
    @GET("v1/ume/pos/app/invoice/detail/{orderNo}")
    fun getInvoiceDetail(
        @Path("orderNo") orderNo: String
    ):Observable<BaseResp<NetInvoiceInfo>>

    /**
     * 发票订单查询
     */
    @GET("v1/ume/pos/app/invoice/order/{orderNo}")
    fun getInvoiceOrderInfo(@Path("orderNo")orderNo: String): Observable<BaseResp<InvoiceDescibeMsg>>

    /**
     * 获取自定义支付方式
     */
    @GET("v1/ume/pos/app/payway")
    fun getPayWays():Observable<BaseResp<List<DefinedPayInfo>>>
}
