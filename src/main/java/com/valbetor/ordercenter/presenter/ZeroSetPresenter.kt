/*
 * Submits a clear-zero setting and loads the common set config for a ClearZeroSetView. Both calls
 * run only after checkNetworkAndRefresh passes and are bound to lifecycleProvider. Each result
 * goes to its own view method after ViewSubscriber's base onNext runs. The two calls share only
 * orderService, which must be assigned first.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.ClearZeroSetReq
import com.valbetor.ordercenter.presenter.view.ClearZeroSetView
import com.valbetor.ordercenter.service.OrderApi

class ZeroSetPresenter: BasePresenter<ClearZeroSetView>() {
    lateinit var orderService: OrderApi

    /**
     * The service result is typed as ClearZeroSetReq, the same type as the request, and that
     * object is what showClearZeroSet receives.
     */
    fun submitClearZero(clearZeroSetReq: ClearZeroSetReq){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.clearZeroSet(clearZeroSetReq).executeWithLifecycle(object : ViewSubscriber<ClearZeroSetReq>(view){
                override fun onNext(t: ClearZeroSetReq) {
                    super.onNext(t)
                    view.showClearZeroSet(t)
                }
            }, lifecycleProvider)
        }
    }
    /**
     * Takes no argument and passes the CommonSetConfigInfo to showCommonSetConfig unchanged.
     */
    fun loadCommonConfig(){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.loadCommonSetConfig().executeWithLifecycle(object : ViewSubscriber<CommonSetConfigInfo>(view){
                override fun onNext(t: CommonSetConfigInfo) {
                    super.onNext(t)
                    view.showCommonSetConfig(t)
                }
            }, lifecycleProvider)
        }
    }
}
