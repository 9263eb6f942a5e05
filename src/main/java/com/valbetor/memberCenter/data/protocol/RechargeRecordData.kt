/*
 * Recharge summary holding the record count, the total recharged amount and the record list.
 */
package com.valbetor.memberCenter.data.protocol

data class RechargeRecordData(
    /**
     * 充值记录数量
     */
    val totalSize: Int,
    /**
     * 累计充值金额
     */
    val totalAmount: Double,
    /**
     * 充值记录列表
     */
    val data: List<RechargeRecordInfo>
)
