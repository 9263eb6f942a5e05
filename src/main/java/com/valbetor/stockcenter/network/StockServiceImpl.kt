/*
 * Implements StockService by delegating each call to a StockRepository and passing the resulting
 * Observable through convert(), so callers receive the converted stream.
 */
package com.valbetor.stockcenter.network

import com.valbetor.baselibrary.click.convert
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData
import com.valbetor.stockcenter.data.protocol.StockQueryReq
import com.valbetor.stockcenter.repository.StockRepository
import com.valbetor.stockcenter.service.StockService
import rx.Observable

class StockServiceImpl: StockService {

    /**
     * Must be assigned before either method is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stockRespository: StockRepository

    override fun queryStock(stockQueryReq: StockQueryReq): Observable<StockProductData> {
        return stockRespository.queryStock(stockQueryReq).convert()
    }

    override fun getProductStockDetail(productId: String): Observable<ProductStockDetailInfo> {
        return stockRespository.getProductStockDetail(productId).convert()
    }
}
