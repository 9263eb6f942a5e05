/*
 * Loads pick categories for ChooseCategoryView, either one category by id or the full list. Each
 * load is a single GoodsApi request whose result is handed to the view inside a ViewSubscriber.
 */
package com.valbetor.goodscenter.factories

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean
import com.valbetor.goodscenter.data.protocol.ChooseCategoryReq
import com.valbetor.goodscenter.view.ChooseCategoryView
import javax.inject.Inject

class CategoryPresenter : BasePresenter<ChooseCategoryView>() {

    @Inject
    lateinit var goodsService: GoodsApi


    /**
     * 查询拣货分类
     */
    fun loadChooseCategory(id:Int) {
        // Uses the plain checkNetwork, whereas loadChooseCategories uses checkNetworkAndRefresh;
        // if the check fails, the method returns without any request.
        if (!checkNetwork()) return
        executeWithLifecycle(goodsService.getChooseCategory(id),
                object : ViewSubscriber<ChooseCategoryBean>(view) {
                    override fun onNext(t: ChooseCategoryBean) {
                        super.onNext(t)
                        view.showChooseCategory(t)
                    }
                }, lifecycleProvider)
    }

    fun loadChooseCategories() {
        if (!checkNetworkAndRefresh()) return
        // A freshly built ChooseCategoryReq with its default values is sent on every call, so this
        // list request takes no filter from the caller.
        executeWithLifecycle(goodsService.getChooseCategories(ChooseCategoryReq()),
                object : ViewSubscriber<List<ChooseCategoryBean>>(view) {
                    override fun onNext(t: List<ChooseCategoryBean>) {
                        super.onNext(t)
                        view.showChooseCategories(t)
                    }
                }, lifecycleProvider)

    }


}
