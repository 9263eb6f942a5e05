/*
 * Holds one SKU's identifiers, store and website prices and stock, and a selected quantity
 * starting at one.
 */
package com.valbetor.baselibrary.data.protocol

/**
 * Only the four Double prices lack defaults, so every constructor call must pass them.
 */
data class SkuInfo(
        var attrSymbolPath:String="",
        var barCode:String="",
        var costPrice:String="",
        var goodsLogo:String="",
        var productId:String="",
        var skuId:String="",
        var skuName:String="",
        var stockNum:Int=0,
        var storeMemberPrice:Double,
        var storePrice:Double,
        var storeStockNum:Int=0,
        var websiteMemberPrice:Double,
        var websitePrice:Double,
        var websiteStockNum:Int=0,
        var selectedNum:Int=1
)
