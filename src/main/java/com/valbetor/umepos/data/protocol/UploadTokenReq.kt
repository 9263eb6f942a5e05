/*
 * Groups a token with braId, merId and userNo, and platform defaults to "firebase".
 */
package com.valbetor.umepos.data.protocol

data class UploadTokenReq(
    val braId: String,
    val merId: String,
    val token: String,
    val userNo: String,
    val platform: String = "firebase"
)
