/*
 * Declares the invoice center's remote calls, each returning an RxJava 1 Observable that callers
 * subscribe to for a typed result. The calls cover order and e-invoice lookups, the e-invoice
 * platform session (login, upload, logout) and its setup data (shop, invoice numbers, love codes,
 * vehicle types), and ticket, printer and note settings. Shop, invoice number and love code
 * queries all take the same InvoiceCommonReq type.
 */
package com.valbetor.invoicecenter.api2

import com.valbetor.baselibrary.data.invoice.InvoiceCommonReq
import com.valbetor.baselibrary.data.invoice.InvoiceLogoutReq
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.invoice.InvoiceUserBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.invoice.UpLoadInvoiceReq
import com.valbetor.baselibrary.data.invoice.VehTypeBean
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.invoicecenter.data.protocol.InvoiceLoginReq
import com.valbetor.invoicecenter.data.protocol.InvoiceSendEmailReq
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo
import rx.Observable

interface InvoiceApi {

    fun getOrderDetail(orderNo: String): Observable<OrderDetailInfo>

    /**
     * Removes a printer by an id string alone, whereas saving and updating send the whole
     * PrinterInfo.
     */
    fun deletePrinter(id: String): Observable<Boolean>

    fun getNetInvoice(orderNo: String): Observable<NetInvoiceInfo>

    /**
     * Takes just a page number, so no keyword or time range is passed with this call.
     */
    fun getInvoiceSimpleList(pageNo: Int): Observable<List<InvoiceSimpleInfo>>

    fun sendInvoiceEmail(req: InvoiceSendEmailReq): Observable<VehTypeBean>


    fun getInvoiceShop(req: InvoiceCommonReq): Observable<InvoiceShopBean>

    fun getInvoiceNumbers(req: InvoiceCommonReq): Observable<List<InvoiceNumberBean>>

    fun getLoveCodes(req: InvoiceCommonReq): Observable<List<LoveCodeBean>>

    /**
     * Returns the same InvoiceUserBean type that InvoiceSetupView.showInvoiceUser accepts.
     */
    fun login(req: InvoiceLoginReq): Observable<InvoiceUserBean>

    /**
     * Sends a batch in one UpLoadInvoiceReq and receives a list of InvoiceUploadRsp.
     */
    fun uploadInvoices(req: UpLoadInvoiceReq): Observable<List<InvoiceUploadRsp>>

    fun logout(req: InvoiceLogoutReq): Observable<String>

    fun getVehTypes(): Observable<List<VehTypeBean>>


    fun getTicketSet(): Observable<TicketSetModel>

    fun saveTicketSet(ticketSet: TicketSetModel): Observable<TicketSetModel>

    fun getPrinterList(): Observable<List<PrinterInfo>>

    fun getPrinterDetail(printId: String): Observable<PrinterDetailInfo>

    fun getNoteList(): Observable<List<NoteInfo>>

    /**
     * savePrinter and updatePrinter both take the whole PrinterInfo and report the outcome as a
     * Boolean.
     */
    fun savePrinter(printer: PrinterInfo): Observable<Boolean>

    fun updatePrinter(printer: PrinterInfo): Observable<Boolean>


}
