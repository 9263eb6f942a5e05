/*
 * Builds a request to open a payment function. The constructor takes the fields a caller must
 * supply, and the init block copies them into mutable properties. Properties without a matching
 * parameter (bizLic, registerCertificate, taxDeclaration, taxNo) keep their empty or null defaults
 * until they are set afterwards.
 */
package com.valbetor.usercenter.data.protocol

class OpenPayFunReq(
    merId: String,
    braId: String,
    applyType: String,
    individualBusiness: String,
    paymentType: MutableList<String>?,
    idCardFrontPic: String,
    idCardBackPic: String,
    stlBankName: String,
    stlBank: String,
    stlCnapsName: String,
    stlCnaps: String,
    stlName: String,
    stlAcc: String,
    passbook: String,
    braName: String?
) {
    var applyType: String = ""
    var bizLic: String = ""
    var braId: String = ""
    /**
     * Nullable and without an initializer, so the init block must assign it; dropping that
     * assignment would stop the class from compiling.
     */
    var braName: String?
    var idCardBackPic: String = ""
    var idCardFrontPic: String = ""
    var individualBusiness: String = ""
    var merId: String = ""
    var passbook: String = ""
    var paymentType: MutableList<String>? = null
    var registerCertificate: MutableList<String>? = null
    var stlAcc: String = ""
    var stlBank: String = ""
    var stlBankName: String = ""
    var stlCnaps: String = ""
    var stlCnapsName: String = ""
    var stlName: String = ""
    var taxDeclaration: String = ""
    var taxNo: String = ""

    /**
     * Each assignment needs this. because the constructor parameters share the property names and
     * would otherwise shadow them.
     */
    init {
        this.merId = merId

        this.braId = braId
        this.applyType = applyType
        this.individualBusiness = individualBusiness
        this.paymentType = paymentType

        this.idCardFrontPic = idCardFrontPic
        this.idCardBackPic = idCardBackPic

        this.stlBankName = stlBankName
        this.stlBank = stlBank
        this.stlCnapsName = stlCnapsName
        this.stlCnaps = stlCnaps
        this.stlName = stlName
        this.stlAcc = stlAcc
        this.passbook = passbook
        this.braName = braName
    }
}
