package com.valbetor.ordercenter.data.protocol

/**
 * pos扫描返回消息
 */
data class ScanPayRst(
    val data: ScanPayMsg,
    val return_code: String,
    val return_message: String
)
