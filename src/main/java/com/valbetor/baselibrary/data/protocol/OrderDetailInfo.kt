/*
 * Holds one order's full detail as a data class: amounts, member, channel, express and status
 * fields, a buyer object and a list of product lines, all set through the constructor.
 * Implementing Serializable lets an instance be written with Java serialization as one object
 * graph.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * Only returnNo and userId can change after construction, and salesEmp is the only field that may
 * be null. Serializing also writes orderBuyerVo and every ProductInOrderInfo in the list, so it
 * throws NotSerializableException unless those types are serializable too.
 */
data class OrderDetailInfo(
    val braId: String,
    val cancelRemark: String,
    val channelChange: Double,
    val channelCode: String,
    val channelMoney: Double,
    val channelName: String,
    val cardNum: String,
    val createdBy: String,
    val createdTime: String,
    var returnNo: String = "",
    val deleteFlag: Int,
    val freightAmt: Double,
    val couponAmt: Double,
    val memberDiscountAmt: Double,
    val orderReduceAmt: Double,
    val discountAmt: Double,
    val orderDiscount: Double,
    val expressLastInfo: String,
    val goodsReturnNum: Int,
    val goodsSaleNum: Int,
    val invoiceFlag: Int,
    val memberId: String,
    val memberName: String = "",
    val memberTel: String = "",
    val memberIntegral: Int,
    val memberIntegralTotal: Int,
    val integral: Int,
    val merId: String,
    val orderBuyerVo: OrderBuyerVo,
    val orderDetailBos: List<ProductInOrderInfo>,
    val orderFrom: String,
    val orderFromDesc: String,
    val orderId: String,
    val orderNo: String,
    val orderExpress: String,
    val orderExpressDesc: String,
    val takeTime: String,
    val goodsOriginalAmt: Double,
    val goodsPayAmt: Double,
    val feeAmt: Double,
    val orderOriginalAmt: Double,
    val orderPayAmt: Double,
    val orderRemark: String,
    val orderStatus: String,
    val orderStatusDesc: String,
    val customerPhone: String,
    val payNo: String,
    val payTime: String,
    val returnFlag: Int,
    val revision: String,
    val salesEmp: String?,
    val updatedBy: String,
    val updatedTime: String,
    var userId: String
) : Serializable {

}
