package com.valbetor.goodscenter.data.protocol

/**
 * Immutable product list query; category and keyword may be null.
 */
data class ProductListReq

(val categoryId:String?,val keyWord:String?,val pageNo:Int,val goodsStatus:String)
