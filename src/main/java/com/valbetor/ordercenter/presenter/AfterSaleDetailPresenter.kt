/*
 * Fetches one after-sale record by its return number and passes it to the view's
 * showAfterSaleDetail. If the network check fails, no request is sent and the view gets nothing.
 * The request is bound to lifecycleProvider through executeWithLifecycle.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.presenter.view.AfterSaleDetailView
import com.valbetor.ordercenter.service.OrderApi

class AfterSaleDetailPresenter: BasePresenter<AfterSaleDetailView>() {
    /**
     * Must be assigned before loadAfterSaleDetail is called, since reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var orderService: OrderApi
    fun loadAfterSaleDetail(returnNo: String){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.getAfterSaleDetail(returnNo).executeWithLifecycle(object : ViewSubscriber<AfterSaledOrderDetailInfo>(view){
                override fun onNext(t: AfterSaledOrderDetailInfo) {
                    super.onNext(t)
                    view.showAfterSaleDetail(t)
                }
            }, lifecycleProvider)
        }
    }
}
