package com.valbetor.ordercenter.data.protocol

//同意退货
data class ReturnOrderReq(
        val orderNo: String?,
        val returnWay: String?,
        val adminUserPassword: String?,
        val userPassword: String?
)
