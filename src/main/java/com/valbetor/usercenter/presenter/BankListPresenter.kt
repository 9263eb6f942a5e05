/*
 * Fetches the bank list through the injected UserCenterApi and passes it to the BankListView. The
 * userService field must be set before loadBankList runs, or Kotlin throws on the uninitialized
 * lateinit.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.data.protocol.BankInfo
import com.valbetor.usercenter.view.BankListView
import com.valbetor.usercenter.api2.UserCenterApi
import javax.inject.Inject

/**
 * 银行列表 Presenter
 */
class BankListPresenter : BasePresenter<BankListView>() {

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * 加载银行列表
     */
    fun loadBankList() {
        // When this check returns false, no request is made and the view gets no callback from
        // this method.
        if (!checkNetworkAndRefresh()) return
        userService.getBankList().executeWithLifecycle(object : ViewSubscriber<List<BankInfo>>(view) {
            override fun onNext(t: List<BankInfo>) {
                super.onNext(t)
                // The list is handed to the view as received, including when it is empty.
                view.showBankList(t)
            }
        }, lifecycleProvider)
    }

}
