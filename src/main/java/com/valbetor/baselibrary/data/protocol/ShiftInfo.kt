package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * Java serialization walks every field, so ShiftDailyDetailBoBean must also be Serializable or
 * writing this object fails. isShift is the only mutable field, and it takes part in
 * equals/hashCode.
 */
data class ShiftInfo(
    val braId: String,// 门店ID
    val createdBy: String,// 创建人
    val createdDate: String,// 创建日期
    val createdTime: String, // 创建时间
    val merId: String,// 商户ID
    val recordType: String,
    val shiftDailyDetailBoList: List<ShiftDailyDetailBoBean>,// 日结明细
    val shiftDailyId: String,// 日结ID
    val startTime: String, // 开机时间
    val totalCashAmt: Double, //现金 金额 -现金退货金额 （不含微信 支付宝）
    val totalCashNum: Int,// 现金销售单量-现金退款单量
    val totalReturnAmt: Double,// 订单-优惠金额
    val couponAmt: Double,// 券抵扣金额
    val cashReturnAmt: Double,//现金退款金额
    val totalReturnNum: Int, //总退款单量
    val cashReturnNum: Int, // 现金退款单量
    val actualCashNum: Int, // 实收现金单量
    val actualCashAmt: Double,//实收现金金额 (减去退款)
    val cashChangeAmt: Double,//现金备用金+实收现金金额
    val totalSaleAmt: Double,//总销售金额 （含微信 支付宝）
    val totalActualAmt: Double,//总销售金额 -总退款金额
    val totalSaleNum: Int,//总销售单量
    val updatedBy: String,
    var isShift: Boolean,
    val updatedTime: String,
) : Serializable
