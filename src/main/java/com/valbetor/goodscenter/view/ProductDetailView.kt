/*
 * View contract with one callback that displays a single product's details.
 */
package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface ProductDetailView : BaseView {
    fun showProductDetail(product:ProductInfo)
}
