package com.valbetor.ordercenter.data.protocol

/**
 * 扫描请求
 */
data class ScanPayReq(
    var store_id: String,
    var data: String
)
