/*
 * Serializable order line item. The no-arg constructor leaves every field at its default, while
 * the secondary constructor fills the line from a selected ProductInfo.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

class ProductInOrderInfo() : Serializable {
    var detailId: Int = 0
    var discount: Double = 0.0
    var discountAmt: Double = 0.0
    var goodsReturnNum: Int = 0
    var attrSymbolPath: String = ""
    var barCode: String = ""
    var commentVo: String = ""
    var createdBy: String = ""
    var createdTime: String = ""
    var detailRemark: String = ""
    var goodsId: String = ""
    var goodsType: String = ""
    var orderId: String = ""
    var productId: String = ""
    var productLogo: String = ""
    var productName: String = ""
    var revision: String = ""
    var sendStatus: String = ""
    var skuName: String = ""
    var skuId: String = ""
    var updatedBy: String = ""
    var updatedTime: String = ""
    var unitName: String = ""
    var rateType: String = ""
    /**
     * Defaults to true, so a newly built line counts as selected.
     */
    var isSelected: Boolean = true
    var goodsSaleNum: Int= 0
    var goodsPrice: Double = 0.0
    var goodsPayPrice: Double = 0.0
    var totalAmt: Double = 0.0//总金额 = 金额 * 商品数量
    /**
     * 税率
     */
    var productRate: Double = 0.0


    /**
     * Copies quantity, unit price, identifiers, tax fields and skuName. The pay price starts equal
     * to the list price. Fields such as detailId, barCode and unitName keep their defaults.
     */
    constructor(productInfo: ProductInfo) : this() {
        goodsSaleNum = productInfo.selectNum
        goodsPrice = productInfo.storePrice
        goodsPayPrice = productInfo.storePrice
        // The line total is unit price times quantity, for example 12.5 * 3 = 37.5; a selectNum of
        // 0 gives a total of 0.
        totalAmt = productInfo.storePrice*productInfo.selectNum
        productId = productInfo.productId
        skuId = productInfo.skuId
        goodsType = productInfo.productType
        goodsId = productInfo.goodsId
        productName = productInfo.productName
        rateType = productInfo.rateType
        productRate = productInfo.productRate
        skuName = productInfo.skuName
    }
}
