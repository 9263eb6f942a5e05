/*
 * Holds the values of an open-payment application as plain mutable fields. The ten-argument
 * constructor sets every field except registerCertificate, taxDeclaration, bizLic and taxNo, which
 * keep their defaults until assigned.
 */
package com.valbetor.usercenter.data.beans

import com.valbetor.usercenter.data.protocol.BankBranchInfo
import com.valbetor.usercenter.data.protocol.BankInfo
import com.valbetor.usercenter.data.protocol.PayWayForOpenInfo

class OpenPayFunCache {
    /**
     * Stays "all" here and individualBusiness stays "0" unless a constructor argument or later
     * assignment replaces them.
     */
    var applyType: String = "all"
    var individualBusiness: String = "0"
    var paymentType: List<PayWayForOpenInfo>? = null
    var idCardFrontPic: UpLoadImgBean? = null
    var idCardBackPic: UpLoadImgBean? = null
    var registerCertificate//小微企业的三证
            : List<UpLoadImgBean>? = null
    var stlName: String? = null
    var stlAcc: String? = null
    var passbook: UpLoadImgBean? = null
    var bankInfo: BankInfo? = null
    var mBankBranchInfo: BankBranchInfo? = null
    var taxDeclaration: UpLoadImgBean? = null
    var bizLic: String? = null
    var taxNo: String? = null

    constructor(
        applyType: String,
        individualBusiness: String,
        paymentType: List<PayWayForOpenInfo>?,
        idCardFrontPic: UpLoadImgBean?,
        idCardBackPic: UpLoadImgBean?,
        stlName: String?,
        stlAcc: String?,
        passbook: UpLoadImgBean?,
        bankInfo: BankInfo?,
        mBankBranchInfo: BankBranchInfo?
    ) {
        // Assigns each argument to the field of the same name; nothing is validated, and lists and
        // images are stored by reference.
        this.applyType = applyType
        this.individualBusiness = individualBusiness
        this.paymentType = paymentType
        this.idCardFrontPic = idCardFrontPic
        this.idCardBackPic = idCardBackPic
        this.stlName = stlName
        this.stlAcc = stlAcc
        this.passbook = passbook
        this.bankInfo = bankInfo
        this.mBankBranchInfo = mBankBranchInfo
    }

    /**
     * Leaves every field at its default, so a caller can fill the fields one at a time.
     */
    constructor() {}
}
