package com.valbetor.goodscenter.data.protocol

/**
 * Immutable category request with a string id and an Int sort number.
 */
data class CategoryReq(val categoryId:String,
                       val categoryName:String,
                       val sortNum:Int)
