/*
 * Gives the invoice screens one call per InvoiceService endpoint, and each call returns the
 * Retrofit Observable unchanged. Every method asks RetrofitFactory.getInstanceLazy() to
 * createService an InvoiceService and then calls the matching interface method with its own
 * arguments. The class keeps no state, so any instance behaves the same. Nothing is subscribed
 * here; subscribing, choosing threads and unwrapping InvoiceBaseResp or BaseResp are left to the
 * caller.
 */
package com.valbetor.invoicecenter.repository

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
import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.invoicecenter.api.InvoiceService
import com.valbetor.invoicecenter.data.beans.PrinterReq
import com.valbetor.invoicecenter.data.protocol.InvoiceLoginReq
import com.valbetor.invoicecenter.data.protocol.InvoiceSendEmailReq
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo

import rx.Observable

/**
 * It has no constructor parameters and no fields, so it can be created wherever needed; all
 * Retrofit setup sits in RetrofitFactory.
 */
class InvoiceRepository {
    /**
     * createService is called on every invocation instead of being kept in a field, so each
     * request uses whatever instance getInstanceLazy returns at that moment.
     */
    fun getVehTypes(): Observable<InvoiceBaseResp<List<VehTypeBean>>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getVehTypes()
    }

    fun getInvoiceNumber(invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceBaseResp<List<InvoiceNumberBean>>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getInvoiceNumber(invoiceCommonReq)
    }

    /**
     * Passes the upload body through unchanged; the reply is a list of InvoiceUploadRsp wrapped in
     * InvoiceBaseResp.
     */
    fun uploadInvoice(upLoadInvoiceReq: UpLoadInvoiceReq): Observable<InvoiceBaseResp<List<InvoiceUploadRsp>>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).uploadInvoice(upLoadInvoiceReq)
    }

    fun getOfficeInfo(invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceBaseResp<InvoiceShopBean>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getOfficeInfo(invoiceCommonReq)
    }

    fun logout(invoiceLogoutReq: InvoiceLogoutReq): Observable<InvoiceBaseResp<String>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).logout(invoiceLogoutReq)
    }

    fun getLoveCode(invoiceCommonReq: InvoiceCommonReq): Observable<InvoiceBaseResp<List<LoveCodeBean>>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getLoveCode(invoiceCommonReq)
    }

    /**
     * Forwards the login request as it is; no reply field is checked here, so the caller must
     * inspect InvoiceBaseResp itself.
     */
    fun login(invoiceLoginReq: InvoiceLoginReq): Observable<InvoiceBaseResp<InvoiceUserBean>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).login(invoiceLoginReq)
    }

    fun getPrintNoteConfig(): Observable<BaseResp<TicketSetModel>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getPrintNoteConfig()
    }

    fun updatePrintNoteConfig(ticketSetModel: TicketSetModel): Observable<BaseResp<TicketSetModel>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).updatePrintNoteConfig(ticketSetModel)
    }

    fun getPrinterList(): Observable<BaseResp<List<PrinterInfo>>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getPrinterList()
    }

    /**
     * Sends the PrinterInfo with PUT; createPrinter sends the same type with POST to the same
     * path, so the choice between these two methods decides update versus create.
     */
    fun updatePrinter(printerReq: PrinterInfo): Observable<BaseResp<PrinterReq>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).updatePrinter(printerReq)
    }

    fun getPrinterDetail(id: String): Observable<BaseResp<PrinterDetailInfo>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getPrinterDetail(id)
    }

    fun getNoteList(): Observable<BaseResp<List<NoteInfo>>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getNoteList()
    }

    fun getOrderDetail(orderNo: String): Observable<BaseResp<OrderDetailInfo>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getOrderDetail(orderNo)
    }

    fun getInvoiceDetail(orderNo: String): Observable<BaseResp<NetInvoiceInfo>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getInvoiceDetail(orderNo)
    }

    /**
     * POST to the print path with a PrinterInfo body; the reply type matches updatePrinter and
     * deletePrinter.
     */
    fun createPrinter(printerReq: PrinterInfo): Observable<BaseResp<PrinterReq>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).createPrinter(printerReq)
    }

    /**
     * Deletes by the id in the path; unlike updatePrinter and createPrinter, it sends no body.
     */
    fun deletePrinter(id: String): Observable<BaseResp<PrinterReq>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).deletePrinter(id)
    }

    // Page size is fixed at 20
    fun getInvoiceHistory(page: Int): Observable<BaseResp<List<InvoiceSimpleInfo>>>{
        // For page 3 this requests invoice/history?pageNo=3&pageSize=20; page is sent exactly as
        // given, so the server decides whether the first page is 0 or 1.
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).getInvoiceHistory(page, 20)
    }

    /**
     * The mail request goes through the relative invoice/sendMail path, so it reaches the Retrofit
     * base URL rather than the absolute host used by the InvoiceBaseResp calls.
     */
    fun sendInvoiceEmail(invoiceSendEmailReq: InvoiceSendEmailReq): Observable<BaseResp<VehTypeBean>>{
        return RetrofitFactory.getInstanceLazy()
            .createService(InvoiceService::class.java).sendInvoiceEmail(invoiceSendEmailReq)
    }
}
