/*
 * Copies seven fields from an InvoiceNumberBean at construction and keeps no reference to the
 * source, so later edits to it are not reflected.
 */
package com.valbetor.baselibrary.data.invoice

class LogoutInvoiceNumBean(invoiceNumberBean: InvoiceNumberBean) {
    //号码申请ID
    var applyId: String = ""

    //当前号码
    var currtNo: String = ""

    //截止号码
    var endNo: String = ""

    //字轨
    var prefix: String = ""

    //开始号码
    var startNo: String = ""

    var trnMonth: String = ""
    var trnYear: String = ""

    /**
     * Field initializers run first, so these assignments replace the empty defaults.
     */
    init {
        applyId = invoiceNumberBean.applyId
        currtNo = invoiceNumberBean.currtNo
        endNo = invoiceNumberBean.endNo
        prefix = invoiceNumberBean.prefix
        startNo = invoiceNumberBean.startNo
        trnMonth = invoiceNumberBean.trnMonth
        trnYear = invoiceNumberBean.trnYear
    }
}
