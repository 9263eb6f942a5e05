/*
 * Reads and saves the common settings through UserCenterApi. Both paths end in the same
 * showCommonSetConfig callback with the CommonSetConfigInfo the server returns. The view therefore
 * renders a save response exactly as it renders a fresh load, and cannot tell the two apart.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.data.protocol.CommonSetReq
import com.valbetor.usercenter.view.CommonSetConfigView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 通用设置Presenter
 */
class CommonSetPresenter : BasePresenter<CommonSetConfigView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 保存通用设置
     */
    fun saveCommonSet(commonSetReq: CommonSetReq) {
        if (!checkNetworkAndRefresh()) return
        // What reaches the view is the returned config, not the commonSetReq that was sent. The
        // screen thus shows whatever values come back from the save.
        userService.saveCommonSetConfig(commonSetReq = commonSetReq).executeWithLifecycle(object : ViewSubscriber<CommonSetConfigInfo>(view) {
            override fun onNext(t: CommonSetConfigInfo) {
                super.onNext(t)
                view.showCommonSetConfig(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 读取通用设置
     */
    fun loadCommonSet() {
        // Loading takes no arguments, so the settings read depend only on what UserCenterApi sends
        // on its own.
        if (!checkNetworkAndRefresh()) return
        userService.getCommonSetConfig().executeWithLifecycle(object : ViewSubscriber<CommonSetConfigInfo>(view) {
            override fun onNext(t: CommonSetConfigInfo) {
                super.onNext(t)
                view.showCommonSetConfig(t)
            }
        }, lifecycleProvider)
    }
}
