package com.valbetor.baselibrary.data.invoice

/**
 * One invoice in a cancel request (CanacelInvoiceReq.invoiceData). cancelTime stays null when
 * the caller has no time part to give.
 */
class InvoiceCancelBean {
    //买方统编
    var buyerId: String = ""

    //发票日期
    var invoiceDate: String = ""

    //发票号码
    var invoiceNumber: String = ""

    //作废日期
    var cancelDate: String = ""

    //作废时间
    var cancelTime: String? = null

    //作废原因
    var reason: String = ""

    var remark: String = ""

    //专案作废核准文号
    var returnTaxDocumentNumber: String = ""
}
