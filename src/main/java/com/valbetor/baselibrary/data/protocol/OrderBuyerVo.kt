/*
 * Mutable, Serializable buyer details for an order.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * Only buyerAccount, cityAreaCode and orderId are required; the other fields default to null.
 */
data class OrderBuyerVo (
    var buyerAccount: String, //买家账号
    var cityArea: String? = null,//所在地区
    var cityAreaCode: String,
    var orderId: String,
    var receiveAddress: String?=null,
    var receiveName: String?=null,
    var receivePhone: String?=null //接收电话
) : Serializable
