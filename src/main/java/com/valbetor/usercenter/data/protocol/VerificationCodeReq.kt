/*
 * Request value pairing a mobile number with its dialing area code.
 */
package com.valbetor.usercenter.data.protocol

data class VerificationCodeReq (
    val mobile: String,
    val mobileAreaCode: String = "+886"
)
