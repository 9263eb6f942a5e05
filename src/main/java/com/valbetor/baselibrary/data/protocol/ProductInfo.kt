/*
 * Serializable, cloneable product entry used when picking items for a sale. It is either filled
 * from a SkuInfo or built by one of two constructors as a one-unit custom item tagged with a
 * temId. selectNum and storePrice are the quantity and unit price that ProductInOrderInfo copies
 * into an order line.
 */
package com.valbetor.baselibrary.data.protocol

import com.valbetor.baselibrary.utils.InvoiceUtils
import java.io.Serializable

class ProductInfo() : Serializable, Cloneable {
    var categoryId: Int = 0
    var goodsImg: String? = null
    var goodsLogo: String? = null
    var specFlag: Int = 0
    var stockNum: Int = 0
    var storeMemberPrice: Double = 0.0
    var storeStockNum: Int = 0
    var skuId: String = ""
    var goodsId: String = ""
    var productId: String = ""

    var productName: String = ""
    var productType: String = ""//custom:自定义商品
    var productCode: String = ""
    var costPrice: String = ""
    var exchangeFlag: Int = 1
    var integral: Int = 1
    var categoryName: String = ""
    var specDesc: String = ""
    var unitId: String = ""
    var unitName: String = ""
    var brandId: String = ""
    var brandName: String = ""
    var rateType: String = ""//税收税率 TN 按税率 TX 免税
    var rateTypeDesc: String = ""

    var temId = "";//手动选的商品，加一个临时标识

    var skuName: String = ""
    var productRate: Double = 0.0//税率

    var selectNum: Int = 0//选中的个数

    var storePrice: Double = 0.0//销售价

    /**
     * Overwrites the SKU-level fields from skuInfo, including the price and the selected count.
     * Product name, type and tax fields are left unchanged.
     */
    fun buildSelfBySku(skuInfo: SkuInfo) {
        productCode = skuInfo.barCode
        costPrice = skuInfo.costPrice
        goodsLogo = skuInfo.goodsLogo
        productId = skuInfo.productId
        skuId = skuInfo.skuId
        stockNum = skuInfo.stockNum
        storeMemberPrice = skuInfo.storeMemberPrice
        storePrice = skuInfo.storePrice
        storeStockNum = skuInfo.storeStockNum
        storePrice = skuInfo.storePrice
        selectNum = skuInfo.selectedNum
        skuName = skuInfo.skuName
    }

    /**
     * Object.clone makes a shallow field copy, and the cast is needed because the inherited method
     * returns Any.
     */
    public override fun clone(): ProductInfo {
        return super.clone() as ProductInfo
    }

    /**
     * 快速收款用的
     */
    constructor(storePrice: Double) : this() {
        this.productName = "快速收銀商品"
        this.rateType = "TX"//默认免税
        this.productRate = 0.05//默认税率
        // The quantity is fixed at one unit, so the order line total equals storePrice.
        this.selectNum = 1
        this.storePrice = storePrice
        this.productType = "custom"//判断为自定义
        this.temId = InvoiceUtils.getTimestampSuffix8()
    }

    constructor(productName:String, isFree:Boolean,storePrice: Double) : this() {
        this.productName = productName
        // isFree selects the tax-exempt type; otherwise the item is taxed by rate.
        this.rateType = if (isFree) "TX" else "TN"
        this.productRate = 0.05//就收银默认给个税率
        this.selectNum = 1
        this.storePrice = storePrice
        this.productType = "custom"//判断为自定义
        // A temId from InvoiceUtils tags this hand-entered item.
        this.temId = InvoiceUtils.getTimestampSuffix8()
    }
}
