/*
 * Invoice list row; the InvoiceInfo constructor copies the time, invoice number and order id, then
 * marks the row as upload failed with status "-1".
 */
package com.valbetor.invoicecenter.data.protocol

import com.valbetor.baselibrary.data.protocol.InvoiceInfo

class InvoiceSimpleInfo {

    constructor()

    constructor(invoiceInfo: InvoiceInfo) : this() {
        createTime = invoiceInfo.time
        invoiceNumber = invoiceInfo.invoiceNumber
        invoiceStatus = "-1"
        invoiceStatusDesc = "上傳失敗"
        orderNo = invoiceInfo.orderId
    }

    var createTime = ""
    var invoiceNumber = ""
    var invoiceStatus = ""
    var invoiceStatusDesc = ""
    var orderNo = ""
}
