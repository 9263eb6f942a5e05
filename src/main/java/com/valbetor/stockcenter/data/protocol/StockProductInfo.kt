package com.valbetor.stockcenter.data.protocol

import java.io.Serializable

/**
attrName	String	属性
productId	String	商品id
productCode	String	商品编码
productName	String	商品名称
categoryName	String	类别名称
unitName	String	单位名称
stockNum	String	库存数量
specFlag	int	是否有规格
 */
data class StockProductInfo (

    var attrName:String = "",
    var productId:String = "",
    var productCode:String = "",
    var productName:String = "",
    var categoryName:String = "",
    var unitName:String? = null,
    var stockNum:String = "",
    var specFlag:Int = 0
): Serializable
