package com.valbetor.memberCenter.data.protocol

// 订单消费记录详情
data class OrderConsumeRecordInfo(
    /**
     * 商铺 ID
     */
    val braId: String,
    /**
     * 消耗余额
     */
    val consumeBalance: Double,
    /**
     * 实际付款
     */
    val consumeCash: Double,
    /**
     * 消耗积分
     */
    val consumeIntegral: Int,
    /**
     * 消费时间
     */
    val consumeTime: String,
    /**
     * 会员 ID
     */
    val memberId: String,
    /**
     * 操作员 ID
     */
    val operatorCode: String,
    /**
     * 订单 ID
     */
    val orderId: String
)
