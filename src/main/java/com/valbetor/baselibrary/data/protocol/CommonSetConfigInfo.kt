/*
 * Holds one set of configuration values as a mutable data class, with the switches kept as strings
 * and the fee scale and price limits as doubles.
 */
package com.valbetor.baselibrary.data.protocol

data class CommonSetConfigInfo(
    var braId: String,
    var changeSwitch: String,
    var changeWay: String,
    var couponDiscountSwitch: String,
    var couponSwitch: String,
    var couponWarnSwitch: String,
    var dailySwitch: String,
    var feeScale: Double,
    var feeSwitch: String,
    var merId: String,
    var orderDiscountSwitch: String,
    var orderPriceSwitch: String,
    var priceHighLimit: Double,
    var priceLowLimit: Double,
    var priceSwitch: String,
    var shiftSwitch: String,
    var stockSaleSwitch: String,
    var voiceRemindSwitch: String = ""
)
