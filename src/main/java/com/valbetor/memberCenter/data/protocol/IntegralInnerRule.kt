/*
 * Pairs an amount quantity with the gift integral it earns.
 */
package com.valbetor.memberCenter.data.protocol

class IntegralInnerRule{
    var amountQuantity:Int = 0
    var giftIntegral:Int =0
}
