/*
 * Immutable data class of sixteen non-null String fields; its generated equals, hashCode, toString
 * and copy cover all sixteen.
 */
package com.valbetor.usercenter.data.protocol

data class RejectObject(
    val applyType: String,
    val registerCertificateReject: String,
    val stlName: String,
    val stlAcc: String,
    val taxDeclaration: String,
    val paymentTypeReject: String,
    val umeStoreUrl: String,
    val bizLic: String,
    val idCardFrontPic: String,
    val stlCnapsName: String,
    val braId: String,
    val stlBankName: String,
    val braName: String,
    val passbook: String,
    val taxNo: String,
    val idCardBackPic: String
)
