/*
 * Immutable record of a single recharge, pairing the recharged and gift amounts with member,
 * merchant, operator and seller identifiers.
 */
package com.valbetor.memberCenter.data.protocol

data class RechargeRecordInfo(
    val braId: String,
    val giftAmount: Double,
    val isSendNotify: String,
    val memberId: String,
    val merId: String,
    val operatorCode: String,
    val rechargeAmount: Double,
    val rechargeId: String,
    val rechargeTime: String,
    val remark: String,
    val sellerCode: String
)
