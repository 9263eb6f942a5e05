/*
 * Drives the brand management screen. Each method first runs the network check, then sends one
 * GoodsApi call to add, list, update or delete a brand, and forwards the result to the matching
 * BrandView callback. Requests go through executeWithLifecycle with lifecycleProvider, and each
 * callback runs inside a ViewSubscriber built on the same view. goodsService is field-injected, so
 * the presenter must be injected before any method runs.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.data.protocol.BrandInfo
import com.valbetor.goodscenter.data.protocol.BrandReq
import com.valbetor.goodscenter.view.BrandView
import javax.inject.Inject

class BrandPresenter : BasePresenter<BrandView>() {

    /**
     * Because this field is lateinit, calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var goodsService: GoodsApi

    /**
     *  添加品牌的方法封装
     */
    fun addBrand(brand: BrandReq) {
        // If the check fails, the method returns with no request and no view callback, so the
        // caller never receives onBrandAdded.
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.addBrand(brand),
                object : ViewSubscriber<Boolean>(view) {
                    // The Boolean result is not checked. onBrandAdded fires on any emission.
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        view.onBrandAdded()
                    }
                }, lifecycleProvider)

    }

    /**
     * 查询品牌列表
     */
    fun loadBrands() {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.getBrands(),
                object : ViewSubscriber<List<BrandInfo>>(view) {
                    override fun onNext(t: List<BrandInfo>) {
                        super.onNext(t)
                        view.showBrands(t)
                    }

                }, lifecycleProvider)

    }


    /**
     * 修改品牌
     */
    fun updateBrand(brandId: String, brand: BrandReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.updateBrand(brandId, brand),
                object : ViewSubscriber<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        view.onBrandUpdated()
                    }
                }, lifecycleProvider)

    }

    /**
     * 删除品牌
     */
    fun deleteBrand(brandId: String) {
        // This presenter does not reload the list after a delete; getting a fresh list needs a
        // separate loadBrands call.
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(goodsService.deleteBrand(brandId),
                object : ViewSubscriber<Boolean>(view) {
                    override fun onNext(t: Boolean) {
                        super.onNext(t)
                        view.onBrandDeleted()
                    }
                }, lifecycleProvider)

    }


}
