/*
 * Looks up a product by its scanned bar code. After a network check it sends one GoodsApi request
 * and passes the returned ProductInfo to ProductDetailView.showProductDetail.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.view.ProductDetailView
import javax.inject.Inject

class ScanPresenter : BasePresenter<ProductDetailView>() {

    @Inject
    lateinit var goodsService: GoodsApi

    /**
     * 根据商品条码查询商品信息
     */
    fun loadProductByBarCode(barCode: String) {
        // Uses checkNetwork; if the check fails, the method returns and no lookup or detail
        // callback happens for that code.
        if (!checkNetwork()) return
        executeWithLifecycle(goodsService.getProductByBarCode(barCode),
                object : ViewSubscriber<ProductInfo>(view) {
                    override fun onNext(t: ProductInfo) {
                        super.onNext(t)
                        view.showProductDetail(t)
                    }
                }, lifecycleProvider)
    }



}
