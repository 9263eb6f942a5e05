/*
 * Feeds ProductView with product data: a filtered product list, the category list and a single
 * product by id. Each method checks the network and returns early on failure; otherwise it sends
 * one GoodsApi request whose ViewSubscriber hands the result to the matching show method.
 * loadProducts and reloadProducts send the same request and deliver to the same showProducts; they
 * differ only in which network check they run.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.data.protocol.CategoryInfo
import com.valbetor.goodscenter.data.protocol.ProductListReq
import com.valbetor.goodscenter.view.ProductView
import javax.inject.Inject

class ProductListPresenter : BasePresenter<ProductView>() {

    @Inject
    lateinit var goodsService: GoodsApi

    /**
     * 查询商品列表
     */
    fun  loadProducts(productListReq: ProductListReq) {
        // If the check fails, the method just returns, so showProducts is not called for this
        // request.
        if (!checkNetwork()) {
            return
        }
        // productListReq is sent as given; any paging or filter values in it are set by the
        // caller.
        executeWithLifecycle(goodsService.getProductList(productListReq),
                object : ViewSubscriber<List<ProductInfo>>(view) {
                    override fun onNext(t: List<ProductInfo>) {
                        super.onNext(t)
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
     * 查询当前商品
     */
    fun  loadProduct(id:String) {
        // loadProduct, like loadProducts, uses the plain checkNetwork, while loadCategories and
        // reloadProducts use checkNetworkAndRefresh.
        if (!checkNetwork()) {
            return
        }
        executeWithLifecycle(goodsService.getProductById(id),
                object : ViewSubscriber<ProductInfo>(view) {
                    override fun onNext(t: ProductInfo) {
                        super.onNext(t)
                        view.showProduct(t)
                    }
                }, lifecycleProvider)
    }




}
