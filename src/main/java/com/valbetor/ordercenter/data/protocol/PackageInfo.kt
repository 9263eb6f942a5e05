/*
 * Mutable package order header whose orderMoney and payMoney are Int, while its detail lines hold
 * Double amounts.
 */
package com.valbetor.ordercenter.data.protocol

class PackageInfo {
    var createTime: String = ""
    var memberId: String = ""
    var merMail: String = ""
    var merName: String = ""
    var orderMoney: Int = 0
    var orderNo: String = ""
    var orderStatus: String = ""
    var payChannel: String = ""
    var payMoney: Int = 0
    var payStatus: String = ""
    var payTime: String = ""
    /**
     * Starts null, not empty, so check it before iterating.
     */
    var packageOrderDetails: List<PackageOrderDetails>? = null


}
