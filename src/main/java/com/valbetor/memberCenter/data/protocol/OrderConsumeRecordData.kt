/*
 * Summary of order consumption holding the order count, the accumulated amount and frequency, and
 * the record list.
 */
package com.valbetor.memberCenter.data.protocol

data class OrderConsumeRecordData(
    /**
     * 订单数量
     */
    val totalSize: Int,
    /**
     * 累计消费金额
     */
    val totalConsumeAmount: Double,
    /**
     * 累计消费次数
     */
    val totalConsumeFrequency: Int,
    val recordList:List<OrderConsumeRecordInfo>
)
