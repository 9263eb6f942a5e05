/*
 * Data class for one return record. Status, type and way each come with a description string, and
 * nested OrderReturnRecordBo entries sit in a list.
 */
package com.valbetor.ordercenter.data.protocol

/**
 * All sixteen properties have defaults, so no-argument construction works. Because they are vars,
 * changing one after storing the object in a hash set alters its hashCode.
 */
data class DiscussRecordInfo (
    var applyImg: String = "",
    var applyReason: String = "",
    var applyRemark: String = "",
    var applyTime: String = "",
    var orderId: String = "",
    var orderReturnRecordBoList: List<OrderReturnRecordBo> = listOf(),
    var returnAmt: Double = 0.0,
    var returnId: String = "",
    var returnNo: String = "",
    var returnStatus: String = "",
    var returnStatusDesc: String = "",
    var returnTime: String = "",
    var returnType: String = "",
    var returnTypeDesc: String = "",
    var returnWay: String = "",
    var returnWayDesc: String = ""
)
