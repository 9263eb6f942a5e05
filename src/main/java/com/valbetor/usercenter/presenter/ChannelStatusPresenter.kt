/*
 * Loads the channel status list for one id through UserCenterApi and hands it to the
 * ChannelStatusView. The injected userService must be set before the first call.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.data.protocol.ChannelStatusInfo
import com.valbetor.usercenter.view.ChannelStatusView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 渠道状态列表 Presenter
 */
class ChannelStatusPresenter : BasePresenter<ChannelStatusView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 加载渠道列表
     */
    fun loadChannelStatus(braId: String) {
        if (!checkNetworkAndRefresh()) return
        // braId is passed straight through. Unlike the presenters that read SP_BARID, this one
        // takes nothing from preferences, so the caller decides which id is queried.
        userService.getChannelStatusList(braId).executeWithLifecycle(object : ViewSubscriber<List<ChannelStatusInfo>>(view) {
            override fun onNext(t: List<ChannelStatusInfo>) {
                super.onNext(t)
                view.showChannelStatusList(t)
            }
        }, lifecycleProvider)
    }

}
