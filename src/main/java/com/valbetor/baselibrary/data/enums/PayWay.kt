/*
 * Pairs each payment way with a code string and a type number, 0 to 6 in declaration order.
 */
package com.valbetor.baselibrary.data.enums

enum class PayWay(val channelCode: String, val channelType: Int) {
    CASH("cashpay", 0),
    SWIPECARD("cardpay", 1),
    SCAN("scanpay", 2),
    LINEPAY("linepay", 3),
    MEMBERCARD("memberCardpay", 4),
    YYCARD("yykpay", 5),
    DEFINED("definedPay", 6)
}
