/*
 * Holds one product's stock details; every field has a default, and only goodsLogo and unitName
 * may be null.
 */
package com.valbetor.stockcenter.data.protocol

import java.io.Serializable

data class ProductStockDetailInfo (
    var attrName: String = "",
    var categoryName: String = "",
    var productCode: String = "",
    var productId: String = "",
    var goodsLogo: String? = null,
    var productName: String = "",
    var specFlag: Int = 0,
    var stockNum: String = "",
    var unitName: String? = null
):Serializable
