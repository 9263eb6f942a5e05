/*
 * Loads the linked after-sale detail for one order number from OrderApi and shows the
 * LinkOrderDetailInfo reply on a LinkOrderDetailView.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.presenter.view.LinkOrderDetailView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class LinkOrderPresenter : BasePresenter<LinkOrderDetailView>(){
    @Inject
    lateinit var orderService:OrderApi

    // 加载关联售后
    fun loadLinkOrderDetail(orderNo:String) {
        // When checkNetworkAndRefresh() returns false, nothing is requested and the view receives
        // nothing.
        if(!checkNetworkAndRefresh()) return
        orderService.getLinkOrderDetail(orderNo).executeWithLifecycle(object : ViewSubscriber<LinkOrderDetailInfo>(view) {
            override fun onNext(t: LinkOrderDetailInfo) {
                // The base subscriber's onNext runs before the view is given the detail.
                super.onNext(t)
                view.showLinkOrderDetail(t)
            }

        }, lifecycleProvider)
    }

}
