/*
 * Adds a nullable InvoiceCancelBean list to the inherited request fields.
 */
package com.valbetor.baselibrary.data.invoice

class CanacelInvoiceReq : InvoiceCommonReq() {
    var invoiceData: List<InvoiceCancelBean>? = null
}
