/*
 * Submits a logistics change to OrderApi and shows the LogisticsInfo the server returns on a
 * LogisticsView.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.ModifyLogisticsReq
import com.valbetor.ordercenter.presenter.view.LogisticsView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

/*
* 修改物流
* */
class ModifyLogisticsPresenter : BasePresenter<LogisticsView>() {
    /**
     * This field must be injected before modifyLogistics is called, because an unset lateinit
     * field throws on its first read.
     */
    @Inject
    lateinit var orderService:OrderApi

    fun modifyLogistics(modifyLogisticsReq: ModifyLogisticsReq) {
        // A false network check ends the call with no request and no view update.
        if (!checkNetworkAndRefresh()) return
        orderService.modifyLogistics(modifyLogisticsReq).executeWithLifecycle(object : ViewSubscriber<LogisticsInfo>(view) {
            override fun onNext(t: LogisticsInfo) {
                super.onNext(t)
                view.showLogistics(t)
            }

        }, lifecycleProvider)
    }
}
