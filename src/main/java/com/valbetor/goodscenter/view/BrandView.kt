package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.goodscenter.data.protocol.BrandInfo

/**
 * Brand screen: the list, and a callback each for a brand added, updated and deleted.
 */
interface BrandView : BaseView{

    fun onBrandAdded()

    fun onBrandUpdated()

    fun onBrandDeleted()

    fun showBrands(brands: List<BrandInfo>)

}
