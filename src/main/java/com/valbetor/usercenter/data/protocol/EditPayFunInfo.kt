/*
 * Mutable holder for a payment-function application's details. Text fields default to empty
 * strings, so reading them never yields null, even before they are filled.
 */
package com.valbetor.usercenter.data.protocol

class EditPayFunInfo {
    var applyType: String = ""
    var bizLic: String = ""
    var braId: String = ""
    var individualBusiness: String = ""
    var merId: String = ""
    var stlAcc: String = ""
    var stlBank: String = ""
    var braName: String = ""
    var stlBankName: String = ""
    var stlCnaps: String = ""
    var stlCnapsName: String = ""
    var stlName: String = ""
    var taxNo: String = ""

    var rejectReason: RejectObject? = null

    /**
     * Picture fields stay null until set, unlike the text fields; registerCertificate and
     * paymentType can hold several entries.
     */
    var passbook: PicObj? = null
    var taxDeclaration: PicObj? = null
    var idCardFrontPic: PicObj? = null
    var idCardBackPic: PicObj? = null
    var registerCertificate: MutableList<PicObj>? = null
    var paymentType: MutableList<String>? = null
}
