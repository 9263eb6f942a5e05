package com.valbetor.ordercenter.data.protocol

//商品简要信息请求
data class SimpleGoodReq(
    val productId: String?,
    val productAmount: Double //单价
)
