/*
 * Declares the Retrofit endpoints for stock data as RxJava Observables wrapped in BaseResp. One
 * endpoint is a paged, filterable product list and the other is a single product's detail.
 */
package com.valbetor.stockcenter.api

import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface StockApi {

    /**
     * Retrofit leaves out a null query value, so a null keyWord sends no keyword filter at all.
     */
    @GET("v1/ume/pos/app/stock")
    fun queryStockProducts(
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int,
        @Query("keyWord") keyWord: String?, @Query("stockStatus") stockStatus: Int
    ): Observable<BaseResp<StockProductData>>

    /**
     * productId is put into the URL path.
     */
    @GET("v1/ume/pos/app/stock/{productId}")
    fun getProductStockDetail(@Path("productId") productId: String): Observable<BaseResp<ProductStockDetailInfo>>

}
