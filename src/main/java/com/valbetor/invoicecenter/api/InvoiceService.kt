/*
 * Declares the Retrofit endpoints the invoice module calls, and each one returns an RxJava 1
 * Observable of the parsed reply. The interface holds two groups. The first seven use absolute
 * URLs, which Retrofit sends as written instead of resolving them against the instance's base URL,
 * and they wrap their data in InvoiceBaseResp. The remaining ones use relative paths resolved
 * against that base URL and wrap their data in BaseResp. InvoiceRepository gets an implementation
 * through RetrofitFactory and forwards to these methods one for one.
 */
package com.valbetor.invoicecenter.api

import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.invoice.InvoiceCommonReq
import com.valbetor.baselibrary.data.invoice.InvoiceLogoutReq
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.invoice.InvoiceUserBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.invoice.UpLoadInvoiceReq
import com.valbetor.baselibrary.data.invoice.VehTypeBean
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.invoicecenter.data.beans.PrinterReq
import com.valbetor.invoicecenter.data.protocol.InvoiceLoginReq
import com.valbetor.invoicecenter.data.protocol.InvoiceSendEmailReq
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface InvoiceService {
    @POST("https://openapi.invoice.example/invoice/getVehType")
    fun getVehTypes(): Observable<InvoiceBaseResp<List<VehTypeBean>>>

    /**
     * getInvoiceNumber, getOfficeInfo and getLoveCode all send the same InvoiceCommonReq body,
     * serialized by the converter on the Retrofit instance; only the URL and the reply type
     * differ.
     */
    @POST("https://openapi.invoice.example/invoice/getInvoiceNumber")
    fun getInvoiceNumber(@Body invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceBaseResp<List<InvoiceNumberBean>>>

    @POST("https://openapi.invoice.example/invoice/uploadInvoice")
    fun uploadInvoice(@Body upLoadInvoiceReq: UpLoadInvoiceReq): Observable<InvoiceBaseResp<List<InvoiceUploadRsp>>>

    @POST("https://openapi.invoice.example/invoice/getOfficeInfo")
    fun getOfficeInfo(@Body invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceBaseResp<InvoiceShopBean>>

    /**
     * The reply data is typed as a plain String rather than a bean.
     */
    @POST("https://openapi.invoice.example/invoice/logout")
    fun logout(@Body invoiceLogoutReq: InvoiceLogoutReq): Observable<InvoiceBaseResp<String>>

    @POST("https://openapi.invoice.example/invoice/getLoveCode")
    fun getLoveCode(@Body invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceBaseResp<List<LoveCodeBean>>>

    /**
     * A reply with no user still reaches the caller: InvoiceRespMapper passes rspData on unchecked.
     */
    @POST("https://openapi.invoice.example/invoice/login")
    fun login(@Body invoiceLoginReq: InvoiceLoginReq): Observable<InvoiceBaseResp<InvoiceUserBean>>

    /**
     * This GET and the PUT below share one path, so the verb alone decides whether the ticket
     * configuration is read or replaced; both replies carry a TicketSetModel.
     */
    @GET("v1/ume/pos/app/printNoteConfig")
    fun getPrintNoteConfig(): Observable<BaseResp<TicketSetModel>>

    @PUT("v1/ume/pos/app/printNoteConfig")
    fun updatePrintNoteConfig(@Body ticketSetModel: TicketSetModel): Observable<BaseResp<TicketSetModel>>

    @GET("v1/ume/pos/app/print/list")
    fun getPrinterList(): Observable<BaseResp<List<PrinterInfo>>>

    /**
     * The print path takes three verbs: PUT here and POST in createPrinter both send a PrinterInfo
     * body, while DELETE in deletePrinter carries the id as a path segment; all three reply with
     * PrinterReq.
     */
    @PUT("v1/ume/pos/app/print")
    fun updatePrinter(@Body printerInfo: PrinterInfo): Observable<BaseResp<PrinterReq>>

    /**
     * Retrofit URL-encodes the id before putting it into {id}, so an id containing a slash stays a
     * single path segment.
     */
    @GET("v1/ume/pos/app/print/{id}")
    fun getPrinterDetail(@Path("id")id: String): Observable<BaseResp<PrinterDetailInfo>>

    @GET("v1/ume/pos/app/note/list")
    fun getNoteList(): Observable<BaseResp<List<NoteInfo>>>

    @GET("v1/ume/pos/app/order/{orderNo}")
    fun getOrderDetail(@Path("orderNo") orderNo: String): Observable<BaseResp<OrderDetailInfo>>

    /**
     * This takes the same orderNo as getOrderDetail but uses a different path, and it replies with
     * NetInvoiceInfo instead of OrderDetailInfo.
     */
    @GET("v1/ume/pos/app/invoice/detail/{orderNo}")
    fun getInvoiceDetail(@Path("orderNo") orderNo: String): Observable<BaseResp<NetInvoiceInfo>>

    @POST("v1/ume/pos/app/print")
    fun createPrinter(@Body printerInfo: PrinterInfo): Observable<BaseResp<PrinterReq>>

    @DELETE("v1/ume/pos/app/print/{id}")
    fun deletePrinter(@Path("id") printerId: String): Observable<BaseResp<PrinterReq>>

    /**
     * Both paging values become query parameters: for example, pageNo 2 with pageSize 20 requests
     * invoice/history?pageNo=2&pageSize=20.
     */
    @GET("v1/ume/pos/app/invoice/history")
    fun getInvoiceHistory(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResp<List<InvoiceSimpleInfo>>>

    @POST("v1/ume/pos/app/invoice/sendMail")
    fun sendInvoiceEmail(@Body invoiceSendEmailReq: InvoiceSendEmailReq): Observable<BaseResp<VehTypeBean>>
}
