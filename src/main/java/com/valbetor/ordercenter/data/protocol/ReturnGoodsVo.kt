/*
 * A Serializable line of returned goods; every field has a default, so ReturnGoodsVo() builds an
 * empty item.
 */
package com.valbetor.ordercenter.data.protocol

import java.io.Serializable

data class ReturnGoodsVo(
    var goodsReturnNum: Int = 0,
    var productLogo: String = "",
    var productName: String = "",
    var totalAmt: Double = 0.0,
    var unitName: String = "",
    var skuName: String = ""
) : Serializable
