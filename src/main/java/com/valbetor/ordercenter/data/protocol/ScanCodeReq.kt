/*
 * A scan request in which only braId and productList are non-null.
 */
package com.valbetor.ordercenter.data.protocol

data class ScanCodeReq(
        val memberNumber: String?,
        val braId: String,
        val myCouponId: String?,
        val productList: MutableList<SimpleGoodReq>
)
