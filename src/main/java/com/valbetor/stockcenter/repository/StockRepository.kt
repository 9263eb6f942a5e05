/*
 * Builds StockApi calls through the lazily obtained RetrofitFactory instance and returns the raw
 * BaseResp Observables. Each call creates the service again through createService.
 */
package com.valbetor.stockcenter.repository

import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.stockcenter.api.StockApi
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData
import com.valbetor.stockcenter.data.protocol.StockQueryReq
import retrofit2.http.Path
import rx.Observable

class StockRepository{

    fun queryStock(stockQueryReq: StockQueryReq): Observable<BaseResp<StockProductData>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(StockApi::class.java)
            .queryStockProducts(
                stockQueryReq.pageNo,
                20,
                stockQueryReq.keyWord,
                stockQueryReq.stockStatus
            )
    }

    fun getProductStockDetail(@Path("productId") productId: String): Observable<BaseResp<ProductStockDetailInfo>> {
        return RetrofitFactory.getInstanceLazy()
            .createService(StockApi::class.java)
            .getProductStockDetail(productId)
    }

}
