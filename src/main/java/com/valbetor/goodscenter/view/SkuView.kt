/*
 * View contract for SKU selection: it receives a resolved SKU, a product's specs, and category and
 * product lists, matching the result types of getSku and getProductSpecs.
 */
package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.data.protocol.ProductSpecData
import com.valbetor.baselibrary.data.protocol.SkuInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.goodscenter.data.protocol.CategoryInfo

interface SkuView : BaseView {
    fun showSku(sku: SkuInfo)
    fun showCategories(categories: List<CategoryInfo>)
    fun showProducts(products: List<ProductInfo>)
    fun showProductSpecs(specs: List<ProductSpecData>)
}
