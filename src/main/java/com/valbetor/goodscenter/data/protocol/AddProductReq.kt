/*
 * Holds the fields of a product to add, all plain strings except the two flags and the category
 * id. The empty constructor keeps every default, and the other two fill a subset of fields and set
 * productType to "normal" or "temp".
 */
package com.valbetor.goodscenter.data.protocol

class AddProductReq {
    var exchangeFlag:Int =0
    var specFlag:Int = 0
    var brandId:String =""
    var categoryName:String =""
    var costPrice:String =""
    var integral:String =""
    var storeMemberPrice:String =""
    var productCode:String =""
    var productId:String=""
    var goodsLogo:String =""
    var productName:String =""
    var productRate:String =""
    var productType:String=""
    var storePrice:String=""
    var stockNum:String=""
    var unitId:String =""
    /**
     * Only field with a non-empty default, and no constructor overrides it.
     */
    var syncToWebsite:String ="on"
    var rateType:String=""
    var categoryId:Int =0
    var specDesc:String ?= null

    constructor()

    /**
     * Builds a full product: it also sets category, code, unit, brand and cost price, and marks
     * productType "normal"; other fields keep their defaults.
     */
    constructor(brandId:String,
                categoryId:Int,
                productCode:String,
                productName:String,
                unitId:String,
                costPrice:String,
                storePrice:String,
                stockNum:String,
                specDesc:String?,
                productRate:String,
                rateType:String) : this() {
        this.productName = productName
        this.categoryId = categoryId
        this.productCode = productCode
        this.unitId = unitId
        this.brandId = brandId
        this.costPrice = costPrice
        this.storePrice = storePrice
        this.stockNum = stockNum
        this.specDesc = specDesc
        this.productRate = productRate
        this.productType = "normal"
        this.rateType = rateType
    }

    /**
     * Builds a lighter product from name, price, stock, spec, rate and rate type only; categoryId
     * stays 0 and productType becomes "temp".
     */
    constructor(productName:String,
                storePrice:String,
                specDesc:String?,
                productRate:String,
                stockNum:String,
                rateType:String) : this() {
        this.productName = productName
        this.storePrice = storePrice
        this.stockNum = stockNum
        this.specDesc = specDesc
        this.productRate = productRate
        this.productType = "temp"
        this.rateType = rateType

    }



}
