/*
 * Holds one product line for an invoice request, filled by one of three constructors: copied from
 * a ProductInOrderInfo, a fixed special item priced by the caller, or a caller-named custom item.
 * The two custom-built forms set rateType "TX", quantity 1, pay price equal to list price, and a
 * temId from InvoiceUtils.getTimestampSuffix8().
 */
package com.valbetor.baselibrary.data.protocol

import com.valbetor.baselibrary.utils.InvoiceUtils

/**
 * 表示一个简单的产品对象
 * 用于存储产品的基本信息
 */
class SimpleProductReq {

    var productName: String = "" // 商品名称中文
    var rateType: String = "" // 税率类型
    var productRate: Double = 0.0 // 税率
    var goodsSaleNum: Int = 0   // 购买数量
    var goodsPayPrice: Double = 0.0 // 商品支付金额
    var goodsPrice: Double = 0.0 // 商品金额
    var goodsType: String? = null // 商品类型
    var detailRemark: String? = null
    var discount: String? = null
    var temId: String? = null // 商品code
    var goodsId: String? = null // 商品ID
    var productId: String? = null // 产品ID
    var skuId: String? = null // 产品规格ID

    constructor(
        productInOrderInfo: ProductInOrderInfo
    ) {
        // temId, detailRemark and discount are not copied from the order item, so they keep their
        // defaults of null.
        this.goodsId = productInOrderInfo.goodsId
        this.productId = productInOrderInfo.productId
        this.productName = productInOrderInfo.productName
        this.skuId = productInOrderInfo.skuId
        this.goodsPayPrice = productInOrderInfo.goodsPayPrice
        this.goodsSaleNum = productInOrderInfo.goodsSaleNum
        this.goodsType = productInOrderInfo.goodsType
        this.goodsPrice = productInOrderInfo.goodsPrice
        this.rateType = productInOrderInfo.rateType
        this.productRate = productInOrderInfo.productRate

    }

    /**
     * 特殊商品
     */
    constructor(goodsPayPrice: Double) {
        // Only the amount varies here; name and 0.05 rate are fixed, so a call with 100.0 gives
        // one item with pay and list price both 100.0.
        this.productName = "便當"
        this.rateType = "TX"
        this.productRate = 0.05
        this.goodsSaleNum = 1
        this.goodsPayPrice = goodsPayPrice
        this.goodsPrice = goodsPayPrice
        this.goodsType = "custom"
        this.temId = InvoiceUtils.getTimestampSuffix8()
    }

    /**
     * 自定义商品,新增商品
     */
    constructor(productName: String, productRate: Double, goodsPrice: Double) {
        // The caller's productRate is stored as given, with no range check.
        this.productName = productName
        this.rateType = "TX"
        this.productRate = productRate
        this.goodsPrice = goodsPrice
        this.goodsSaleNum = 1
        this.goodsPayPrice = goodsPrice
        this.goodsType = "custom"
        this.temId = InvoiceUtils.getTimestampSuffix8()
    }

}
