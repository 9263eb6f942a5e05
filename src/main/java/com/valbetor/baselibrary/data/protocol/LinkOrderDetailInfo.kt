/*
 * Describes one linked order as a data class, which gives value equality and copy. Every field has
 * a default, so an instance can be built with no arguments.
 */
package com.valbetor.baselibrary.data.protocol

data class LinkOrderDetailInfo(
    var braId: String? = null,
    var braName: String? = null,
    var cardNoDisplay: String? = null,// 脱敏银行卡号
    var linkName: String = "",
    var linkRemark: String = "",
    var merId: String? = null,
    var merName: String? = null,
    var orderStatus: String = "",// 传过来的orderStatus
    var orderTime: String = "",
    var payChannelName: String = "",
    var payMoney: Double = 0.0,
    var payRemark: String = "",
    var txnNo: String = "" // 交易流水号
)
