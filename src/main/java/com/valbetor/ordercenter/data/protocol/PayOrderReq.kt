/*
 * Payment request: the constructor copies the channel and order values into mutable properties,
 * and card number, change, pay number and remark start null or 0.0.
 */
package com.valbetor.ordercenter.data.protocol

class PayOrderReq(channelCode: String, channelMoney: Double, channelName: String?, orderNo: String) {

    var channelCode: String ?= channelCode;
    var channelMoney: Double = channelMoney;
    var channelName: String ?= channelName;
    var orderNo: String ?= orderNo;

    var cardNo: String ?= null
    var channelChange: Double = 0.0
    var payNo: String ?= null

    var payRemark: String ?= null
}
