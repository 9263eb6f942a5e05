package com.valbetor.usercenter.data.protocol

// 注册流进度查询响应消息
data class ProcessInfo(
    val paymentApplyStatus: String, // 进件终态
    val paymentApplyStatusDesc: String // 进件终态描述
)
