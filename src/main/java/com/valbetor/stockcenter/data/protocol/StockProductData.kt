/*
 * Wraps one page of stock products with its size and total count.
 */
package com.valbetor.stockcenter.data.protocol

class StockProductData (
    val list: List<StockProductInfo>,
    val size: Int,
    val total: Int
)
