/*
 * Serializable holder for one after-sale return record; every field is mutable and defaults to
 * empty text or 0.0.
 */
package com.valbetor.ordercenter.data.protocol

import java.io.Serializable

data class AfterSaleOrderInfo  (
    var createdTime: String= "",
    var returnAmt: Double= 0.0,
    var returnNo: String= "",
    var returnStatus: String= "",
    var returnStatusDesc: String= "",
    var returnType: String= "",
    var returnTypeDesc: String= "") : Serializable
