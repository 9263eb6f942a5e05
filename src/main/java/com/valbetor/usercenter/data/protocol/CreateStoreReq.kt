/*
 * Immutable request fields for creating a store, plus the captcha and the merchant's id and name.
 */
package com.valbetor.usercenter.data.protocol

data class CreateStoreReq(
    val braAddr: String,
    val braArea: String,
    val braMobile: String,
    val braMobileAreacode: String,
    val braName: String,
    val captcha: String,
    val managementType: String,
    val merId: String,
    val merName: String
)
