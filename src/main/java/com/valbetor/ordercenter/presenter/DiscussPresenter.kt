/*
 * Fetches and posts discussion-group records for a return number through OrderApi and passes each
 * DiscussRecordInfo reply to a DiscussView. Both methods stop before any request when their
 * network check returns false. The view gets the reply only in onNext, after the base subscriber's
 * onNext has run.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.DiscussRecordInfo
import com.valbetor.ordercenter.data.protocol.DiscussSendReq
import com.valbetor.ordercenter.presenter.view.DiscussView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class DiscussPresenter : BasePresenter<DiscussView>() {
    /**
     * orderService must be set by the injector before either method runs, or reading the lateinit
     * field throws.
     */
    @Inject
    lateinit var orderService:OrderApi


    // 加载讨论组列表
    fun loadDiscussRecords(returnNo:String){
        if (!checkNetworkAndRefresh())
            return
        orderService.getDiscussRecords(returnNo)
                .executeWithLifecycle(object : ViewSubscriber<DiscussRecordInfo>(view) {
                    override fun onNext(t: DiscussRecordInfo) {
                        super.onNext(t)
                        view.showDiscussRecord(t)
                    }

                }, lifecycleProvider)
    }

    // 发送讨论组信息
    fun sendDiscuss(returnNo:String,discussSendReq:DiscussSendReq){
        // This method uses checkNetwork, not checkNetworkAndRefresh as in loadDiscussRecords, and
        // a false result drops the send.
        if (!checkNetwork())
            return
        orderService.sendDiscuss(returnNo,discussSendReq)
                .executeWithLifecycle(object : ViewSubscriber<DiscussRecordInfo>(view) {
                    override fun onNext(t: DiscussRecordInfo) {
                        super.onNext(t)
                        view.showDiscussSent(t)
                    }

                }, lifecycleProvider)
    }
}
