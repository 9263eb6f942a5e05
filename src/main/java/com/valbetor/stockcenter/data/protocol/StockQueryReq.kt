/*
 * Request for a paged stock query; keyWord may be null, stockStatus defaults to 1.
 */
package com.valbetor.stockcenter.data.protocol

data class StockQueryReq (
    val keyWord: String?,
    val pageNo:Int,
    val stockStatus:Int = 1
)
