/*
 * Adds a nullable InvoiceUploadBean list to the inherited request fields.
 */
package com.valbetor.baselibrary.data.invoice

class UpLoadInvoiceReq : InvoiceCommonReq() {
    var invoiceData: List<InvoiceUploadBean>? = null
}
