/*
 * Login fields, including branch, device, platform and token, each defaulting to empty.
 */
package com.valbetor.invoicecenter.data.protocol

class InvoiceLoginReq {
    var braId = ""
    var deviceId = ""
    var invoicePlatform = ""
    var userName = ""
    var passWord = ""
    var officeId = ""
    var token = ""
}
