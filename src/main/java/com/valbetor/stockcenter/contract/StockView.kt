/*
 * Callbacks that a stock screen implements to receive the stock list page or one product's detail.
 */
package com.valbetor.stockcenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo
import com.valbetor.stockcenter.data.protocol.StockProductData

interface StockView: BaseView {
    fun showStockList(stockData: StockProductData)

    fun showProductDetail(detail: ProductStockDetailInfo)

}
