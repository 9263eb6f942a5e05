/*
 * Exposes the invoice and printer API by forwarding each call to an `InvoiceRepository` and
 * passing the repository's `Observable` through one of three shared converters. `convertInvoice`
 * is used for login, logout, shop, invoice numbers, love codes, vehicle types and invoice upload.
 * `convertBoolean` is used for the three printer writes. `convert` is used for everything else. No
 * method adds logic of its own, so behaviour on errors or empty results comes from the repository
 * and the chosen converter.
 */
package com.valbetor.invoicecenter.binding

import com.valbetor.baselibrary.click.convert
import com.valbetor.baselibrary.click.convertBoolean
import com.valbetor.baselibrary.click.convertInvoice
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
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.repository.InvoiceRepository
import rx.Observable

/**
 * Each override calls the repository at the moment it is invoked, not on subscription, so the
 * repository must already be set when the method runs.
 */
class InvoiceServiceImpl : InvoiceApi {

    /**
     * Stays uninitialised until `createRepository` runs or a caller assigns it; any API call
     * before that throws `UninitializedPropertyAccessException` synchronously.
     */
    lateinit var repository: InvoiceRepository

    /**
     * The page number is passed unchanged to the repository's history query; paging rules such as
     * the first index belong to the repository.
     */
    override fun getInvoiceSimpleList(page: Int): Observable<List<InvoiceSimpleInfo>> {
        return repository.getInvoiceHistory(page).convert()
    }

    /**
     * The API's "net invoice" is the repository's invoice detail for that order number.
     */
    override fun getNetInvoice(orderNo: String): Observable<NetInvoiceInfo> {
        return repository.getInvoiceDetail(orderNo).convert()
    }


    override fun sendInvoiceEmail(invoiceSendEmailReq: InvoiceSendEmailReq): Observable<VehTypeBean> {
        return repository.sendInvoiceEmail(invoiceSendEmailReq).convert()
    }

    override fun login(invoiceLoginReq: InvoiceLoginReq): Observable<InvoiceUserBean> {
        // Login goes through `convertInvoice`, unlike the history, detail and e-mail calls above,
        // which use `convert`; changing the converter changes how the response is unwrapped for
        // subscribers.
        return repository.login(invoiceLoginReq).convertInvoice()
    }

    override fun getOrderDetail(orderNo: String): Observable<OrderDetailInfo> {
        return repository.getOrderDetail(orderNo).convert()
    }

    override fun getInvoiceShop(invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceShopBean> {
        // The shop query maps to the repository's office-info call with the same common request.
        return repository.getOfficeInfo(invoiceCommonReq).convertInvoice()
    }

    override fun getInvoiceNumbers(invoiceCommonReq: InvoiceCommonReq): Observable<List<InvoiceNumberBean>> {
        return repository.getInvoiceNumber(invoiceCommonReq).convertInvoice()
    }


    override fun getLoveCodes(invoiceCommonReq: InvoiceCommonReq): Observable<List<LoveCodeBean>> {
        return repository.getLoveCode(invoiceCommonReq).convertInvoice()
    }

    override fun getVehTypes(): Observable<List<VehTypeBean>> {
        return repository.getVehTypes().convertInvoice()
    }

    override fun uploadInvoices(upLoadInvoiceReq: UpLoadInvoiceReq): Observable<List<InvoiceUploadRsp>> {
        return repository.uploadInvoice(upLoadInvoiceReq).convertInvoice()
    }

    override fun logout(invoiceLogoutReq: InvoiceLogoutReq): Observable<String> {
        return repository.logout(invoiceLogoutReq).convertInvoice()
    }

    override fun getTicketSet(): Observable<TicketSetModel> {
        // The ticket settings read and write map to the repository's print-note configuration, and
        // the save returns whatever model the converter emits.
        return repository.getPrintNoteConfig().convert()
    }

    override fun saveTicketSet(ticketSetModel: TicketSetModel): Observable<TicketSetModel> {
        return repository.updatePrintNoteConfig(ticketSetModel).convert()
    }

    override fun getPrinterList(): Observable<List<PrinterInfo>> {
        return repository.getPrinterList().convert()
    }

    override fun getNoteList(): Observable<List<NoteInfo>> {
        return repository.getNoteList().convert()
    }

    override fun savePrinter(printerReq: PrinterInfo): Observable<Boolean> {
        // Create, update and delete of printers all use `convertBoolean`, so callers get a single
        // `Boolean` rather than a response body.
        return repository.createPrinter(printerReq).convertBoolean()
    }

    override fun updatePrinter(printerReq: PrinterInfo): Observable<Boolean> {
        return repository.updatePrinter(printerReq).convertBoolean()
    }

    override fun deletePrinter(id: String): Observable<Boolean> {
        return repository.deletePrinter(id).convertBoolean()
    }

    override fun getPrinterDetail(id: String): Observable<PrinterDetailInfo> {
        return repository.getPrinterDetail(id).convert()
    }

    /**
     * Builds a new repository each time it is called, replacing any previous one; the API methods
     * only work after this or an external assignment.
     */
    fun createRepository() {
        repository = InvoiceRepository()
    }

}
