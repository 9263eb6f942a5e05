/*
 * Value pair of an order number and its payable amount as a Double.
 */
package com.valbetor.ordercenter.data.protocol

data class PlaceOrderInfo(var orderNo:String,var orderPayAmt:Double )
