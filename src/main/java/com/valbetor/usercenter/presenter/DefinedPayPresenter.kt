/*
 * Adds, lists and deletes defined pay entries for a DefinedPayView through the injected
 * UserCenterApi. Every method returns early when checkNetworkAndRefresh is false, and otherwise
 * subscribes a ViewSubscriber through executeWithLifecycle with lifecycleProvider. The add and
 * delete calls report a localized string to the view, while the list load hands the received list
 * to the view unchanged.
 */
package com.valbetor.usercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.usercenter.R
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.view.DefinedPayView
import javax.inject.Inject

class DefinedPayPresenter : BasePresenter<DefinedPayView>(){

    @Inject
    lateinit var userService: UserCenterApi

    /**
     * The Boolean from the server is never inspected, so any onNext, even with false, shows the
     * add_success string.
     */
    fun addDefinedPay(definedPayInfo: DefinedPayInfo) {
        if (!checkNetworkAndRefresh()) return
        userService.savePayDefinition(definedPayInfo)
            .executeWithLifecycle(object : ViewSubscriber<Boolean>(view) {
                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    view.showDefinedPayMessage(context.getString(R.string.add_success))
                }
            }, lifecycleProvider)
    }

    fun loadDefinedPays() {
        if (!checkNetworkAndRefresh()) return
        userService.getDefinedPayList()
            .executeWithLifecycle(object : ViewSubscriber<List<DefinedPayInfo>>(view) {
                override fun onNext(t: List<DefinedPayInfo>) {
                    super.onNext(t)
                    view.showDefinedPayList(t)
                }
            }, lifecycleProvider)
    }

    /**
     * As in addDefinedPay, the Boolean result is ignored and onNext alone triggers the
     * delete_success message.
     */
    fun deleteDefinedPay(id: String) {
        if (!checkNetworkAndRefresh()) return
        userService.deleteDefinedPay(id)
            .executeWithLifecycle(object : ViewSubscriber<Boolean>(view) {
                override fun onNext(t: Boolean) {
                    super.onNext(t)
                    view.showDefinedPayMessage(context.getString(R.string.delete_success))
                }
            }, lifecycleProvider)
    }

}
