/*
 * Order creation request that holds the product lines plus pricing and remark fields. Every field
 * has a default, so only the needed ones must be set.
 */
package com.valbetor.ordercenter.data.protocol

import com.valbetor.baselibrary.data.protocol.SimpleProductReq

class CreateOrderReq() {
    var memberId: String? = null
    var salesEmp: String? = null
    var orderReduceAmt: Double = 0.toDouble()
    var couponIds: String? = null
    var orderRemark: String? = null
    /**
     * Starts at 1.0, while the reduction and fee amounts start at 0.0.
     */
    var orderDiscount: Double = 1.0
    var feeAmt: Double = 0.toDouble()
    var orderDetailBos: List<SimpleProductReq>? = null

    /**
     * Runs the empty primary constructor first, which keeps every default, then sets only the
     * product list.
     */
    constructor(orderDetailBos: List<SimpleProductReq>) : this() {
        this.orderDetailBos = orderDetailBos
    }
}
