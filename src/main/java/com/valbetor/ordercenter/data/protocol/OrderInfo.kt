/*
 * Immutable order summary: every field is a non-null val with no default, so each one must be
 * supplied at construction.
 */
package com.valbetor.ordercenter.data.protocol

data class OrderInfo(


    val createdTime: String,
    val goodsSaleNum: Int,
    val orderFrom: String,
    val orderFromDesc: String,
    val orderNo: String,
    val orderPayAmt: Double,
    val orderStatus: String,
    val orderExpressDesc: String,
    val orderExpress: String,
    val orderStatusDesc: String
)
