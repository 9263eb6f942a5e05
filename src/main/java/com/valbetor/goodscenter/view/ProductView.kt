/*
 * View contract for product screens: it shows one product, a list of products, or the category
 * list used alongside them.
 */
package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.goodscenter.data.protocol.CategoryInfo

interface ProductView : BaseView {
    fun showProduct(product:ProductInfo)
    fun showCategories(categories: List<CategoryInfo>)
    fun showProducts(products: List<ProductInfo>)
}
