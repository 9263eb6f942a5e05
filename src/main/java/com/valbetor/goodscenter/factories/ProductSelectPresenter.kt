/*
 * Backs the product picker bound to SkuView. It loads the product list, the category list, the
 * spec list of one product, and the SKU matching a product id and an attribute string. Each method
 * runs a network check and returns early if it fails; otherwise it sends one GoodsApi request
 * whose ViewSubscriber passes the result to the view. loadProducts and reloadProducts share the
 * same request and callback but differ in the check they use.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.ProductListReq
import com.valbetor.goodscenter.view.SkuView
import javax.inject.Inject

class ProductSelectPresenter : BasePresenter<SkuView>() {

    @Inject
    lateinit var goodsService: GoodsApi

    /**
     * 查询商品列表
     */
    fun  loadProducts(productListReq: ProductListReq) {
        if (!checkNetwork()) {
            return
        }
        executeWithLifecycle(goodsService.getProductList(productListReq),
                object : ViewSubscriber<List<ProductInfo>>(view) {
                    // This onNext does not call super.onNext, unlike every other handler in this
                    // presenter, so any work the base ViewSubscriber does per emission is skipped
                    // for this request.
                    override fun onNext(t: List<ProductInfo>) {
                        view.showProducts(t)
                    }
                }, lifecycleProvider)
    }

    fun  reloadProducts(productListReq: ProductListReq) {
        if (!checkNetworkAndRefresh()) {
            return
        }
        executeWithLifecycle(goodsService.getProductList(productListReq),
                object : ViewSubscriber<List<ProductInfo>>(view) {
                    override fun onNext(t: List<ProductInfo>) {
                        super.onNext(t)
                        view.showProducts(t)
                    }
                }, lifecycleProvider)
    }

    /**
     * 查询商品分类
     */
    fun  loadCategories() {
        if (!checkNetworkAndRefresh()) {
            return
        }
        executeWithLifecycle(goodsService.getCategories(),
                object : ViewSubscriber<List<CategoryInfo>>(view) {
                    override fun onNext(t: List<CategoryInfo>) {
                        super.onNext(t)
                        view.showCategories(t)
                    }
                }, lifecycleProvider)
    }

    /**
     * 查询SKU的规格列表
     */
     fun  loadSpecs(productId:String) {
        if (!checkNetworkAndRefresh()) {
            return
        }
        // Specs are fetched per product, so each new product choice needs its own call.
        executeWithLifecycle(goodsService.getProductSpecs(productId),
                object : ViewSubscriber<List<ProductSpecData>>(view) {
                    override fun onNext(t: List<ProductSpecData>) {
                        super.onNext(t)
                        view.showProductSpecs(t)
                    }
                }, lifecycleProvider)
    }

    /**
     * sku
     */
    fun  loadSku(productId:String,attrIdStr:String) {
        // Uses the plain checkNetwork here, while loadSpecs uses checkNetworkAndRefresh.
        if (!checkNetwork()) {
            return
        }
        // attrIdStr is passed to getSku unchanged; this presenter neither builds nor checks its
        // format.
        executeWithLifecycle(goodsService.getSku(productId,attrIdStr),
                object : ViewSubscriber<SkuInfo>(view) {
                    override fun onNext(t: SkuInfo) {
                        super.onNext(t)
                        view.showSku(t)
                    }
                }, lifecycleProvider)

    }


}
