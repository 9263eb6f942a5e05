/*
 * Adds a nullable list of LogoutInvoiceNumBean copies to the inherited request fields.
 */
package com.valbetor.baselibrary.data.invoice

class InvoiceLogoutReq : InvoiceCommonReq() {
    var invoiceNumList: List<LogoutInvoiceNumBean>? = null
}
