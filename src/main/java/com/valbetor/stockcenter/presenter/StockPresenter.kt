/*
 * Drives the stock screen. Each request first checks the network, then calls the injected
 * StockService. It subscribes through executeWithLifecycle and passes each result to the matching
 * StockView callback. The subscriptions are tied to lifecycleProvider, and the ViewSubscriber is
 * given the view as well.
 */
package com.valbetor.stockcenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.stockcenter.contract.StockView
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData
import com.valbetor.stockcenter.data.protocol.StockQueryReq
import com.valbetor.stockcenter.service.StockService
import javax.inject.Inject

class StockPresenter:BasePresenter<StockView>() {

    /**
     * Set by injection; calling either request method before injection throws because the property
     * is lateinit.
     */
    @Inject
    internal lateinit var stockService: StockService

    fun queryStock(stockQueryReq: StockQueryReq){
        // Without network it returns here; checkNetwork has already shown the error.
        if(!checkNetwork()){
            return
        }
        // lifecycleProvider is passed so the subscription follows the screen's lifecycle.
        executeWithLifecycle(
            stockService.queryStock(stockQueryReq),
            object : ViewSubscriber<StockProductData>(view) {
                override fun onNext(t: StockProductData) {
                    super.onNext(t)
                    view.showStockList(t)
                }
            },
            lifecycleProvider
        )
    }

    fun loadProductDetail(productId: String) {
        // Same early exit as queryStock when there is no network.
        if(!checkNetwork()){
            return
        }
        executeWithLifecycle(
            stockService.getProductStockDetail(productId),
            object : ViewSubscriber<ProductStockDetailInfo>(view) {
                override fun onNext(t: ProductStockDetailInfo) {
                    super.onNext(t)
                    view.showProductDetail(t)
                }
            },
            lifecycleProvider
        )
    }
}
