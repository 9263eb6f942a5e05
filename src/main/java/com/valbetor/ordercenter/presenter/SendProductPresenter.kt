/*
 * Submits a shipment to OrderApi for a RefreshView and, on success, asks the view to reload
 * instead of showing the returned data.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.presenter.view.RefreshView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

/*
* 发货
* */
class SendProductPresenter : BasePresenter<RefreshView>() {
    @Inject
    lateinit var orderService:OrderApi

    fun sendProduct(sendProductReq: SendProductReq) {
        // No request is made when the network check fails.
        if (!checkNetworkAndRefresh()) return
        // The LogisticsInfo in the reply is ignored, and refreshData() is called only when onNext
        // fires.
        orderService.sendProduct(sendProductReq).executeWithLifecycle(object : ViewSubscriber<LogisticsInfo>(view) {
            override fun onNext(t: LogisticsInfo) {
                super.onNext(t)
                view.refreshData()
            }

        }, lifecycleProvider)
    }
}
