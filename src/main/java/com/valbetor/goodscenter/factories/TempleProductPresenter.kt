/*
 * Presenter for GoodsView that holds only an injected GoodsApi and issues no requests of its own.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.view.GoodsView
import javax.inject.Inject

class TempleProductPresenter : BasePresenter<GoodsView>() {

    @Inject
    lateinit var goodsService: GoodsApi

}
