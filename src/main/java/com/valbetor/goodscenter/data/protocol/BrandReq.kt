package com.valbetor.goodscenter.data.protocol

/**
 * Immutable brand request; sortNum is an Int, not a String.
 */
data class BrandReq(val brandId:String,
                    val brandName:String,
                    val sortNum:Int)
