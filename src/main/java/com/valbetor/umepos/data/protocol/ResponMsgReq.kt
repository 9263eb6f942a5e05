/*
 * Pairs a receiveType with a platform string that defaults to "Android".
 */
package com.valbetor.umepos.data.protocol

data class ResponMsgReq(
    val receiveType: String,
    val platform: String = "Android",
)
