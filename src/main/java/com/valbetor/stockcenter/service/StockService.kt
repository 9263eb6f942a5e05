/*
 * The stock service contract. It returns Observables of the payload types rather than
 * BaseResp-wrapped responses.
 */
package com.valbetor.stockcenter.service

import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData
import com.valbetor.stockcenter.data.protocol.StockQueryReq
import rx.Observable

interface StockService {

  fun queryStock(stockQueryReq: StockQueryReq): Observable<StockProductData>

  fun getProductStockDetail(productId: String):Observable<ProductStockDetailInfo>

}
