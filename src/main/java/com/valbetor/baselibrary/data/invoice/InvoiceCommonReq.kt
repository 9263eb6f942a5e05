/*
 * Open base class whose three string fields every subclass here inherits.
 */
package com.valbetor.baselibrary.data.invoice

open class InvoiceCommonReq {
    var invoiceToken: String = ""
    var randomStr: String = ""
    var token: String = ""
}
