package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.goodscenter.data.protocol.BrandInfo

/**
 * Brand screen with separate loading, empty and retry states next to the list.
 */
interface BrandView : BaseView{

    fun showLoading()

    fun showEmpty()

    fun showRetry()

    fun showBrands(brands: List<BrandInfo>)

}
