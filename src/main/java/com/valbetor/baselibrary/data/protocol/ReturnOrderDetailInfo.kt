/*
 * Holds one order's amounts, payment channel, member, status and timestamps, plus a list of its
 * line items, as plain read-only properties with no logic of its own.
 */
package com.valbetor.baselibrary.data.protocol

/**
 * As a data class it gets equals, hashCode, toString, copy and componentN functions built from
 * every constructor field. Only memberName and memberTel default to empty strings; every other
 * field must be passed. The orderDetailBos reference cannot be reassigned, but the list itself
 * stays mutable.
 */
data class ReturnOrderDetailInfo(
    val braId: String,
    val cancelRemark: String,
    val channelChange: Double,
    val channelCode: String,
    val channelMoney: Double,
    val channelName: String,
    val cardNum: String,
    val createdBy: String,
    val createdTime: String,
    val deleteFlag: Int,
    val feeAmt: Double,
    val freightAmt: Double,
    val couponAmt: Double,
    val orderReduceAmt: Double,
    val discountAmt: Double,
    val orderDiscount: Double,
    val goodsReturnNum: Int,
    val goodsSaleNum: Int,
    val invoiceFlag: Int,
    val memberId: String,
    val memberName: String = "",
    val memberTel: String = "",
    val memberIntegral: Int,
    val integral: Int,
    val merId: String,
    val orderBuyerVo: Any,
    val orderDetailBos: MutableList<ProductInOrderInfo>,
    val orderFrom: String,
    val orderFromDesc: String,
    val orderId: Int,
    val orderNo: String,
    val orderOriginalAmt: Double,
    val goodsOriginalAmt: Double,
    val goodsPayAmt: Double,
    val orderPayAmt: Double,
    val orderRemark: String,
    val orderStatus: String,
    val orderStatusDesc: String,
    val payNo: String,
    val payTime: String,
    val returnFlag: Int,
    val revision: String,
    val salesEmp: String,
    val updatedBy: String,
    val updatedTime: String
)
