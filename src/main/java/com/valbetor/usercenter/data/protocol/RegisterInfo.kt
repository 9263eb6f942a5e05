package com.valbetor.usercenter.data.protocol

// 组件内注册响应消息
data class RegisterInfo(
    val memberId: String, // 默认会员号
    val merIds: List<String>, // 门店号
    val merCount: Int,/**成功的进件餐厅数量*/
    val storeCount: Int
)
