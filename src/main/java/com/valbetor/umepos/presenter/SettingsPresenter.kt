/*
 * Loads the data for the settings screen: receipt settings, printer list, package store and
 * payment channels, each through its own independent request. Every loader first calls
 * checkNetworkAndRefresh and returns without any view callback if that fails. Otherwise it
 * subscribes with its lifetime bound to lifecycleProvider. On success, super.onNext runs first,
 * and then the payload goes to the matching SettingsView method. The loaders share only
 * retailService, so they can be called in any order.
 */
package com.valbetor.umepos.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import com.valbetor.umepos.presenter.view.SettingsView
import com.valbetor.umepos.service.RetailService
import javax.inject.Inject

class SettingsPresenter : BasePresenter<SettingsView>() {


    /**
     * Filled by Dagger. Every loader dereferences it, so calling a loader before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var retailService: RetailService



    /**
     * 小票信息
     */
    fun loadTicketSet() {
        if (!checkNetworkAndRefresh())
            return
        executeWithLifecycle(retailService.getTicketSet(), object : ViewSubscriber<TicketSetModel>(view) {
            override fun onNext(t: TicketSetModel) {
                super.onNext(t)
                view.showTicketSet(t)
            }
        }, lifecycleProvider)
    }

    fun loadPackageStore() {
        if (!checkNetworkAndRefresh())
            return
        // t arrives already unwrapped from BaseResp by the service layer, so the view gets the
        // bare PackageSimpleInfo.
        executeWithLifecycle(retailService.getPackageStore(), object : ViewSubscriber<PackageSimpleInfo>(view) {
            override fun onNext(t: PackageSimpleInfo) {
                super.onNext(t)
                view.showPackageStore(t)
            }
        }, lifecycleProvider)
    }

    fun loadPrinters() {
        if (!checkNetworkAndRefresh())
            return
        executeWithLifecycle(retailService.getPrinters(), object : ViewSubscriber<List<PrinterInfo>>(view) {
            override fun onNext(t: List<PrinterInfo>) {
                super.onNext(t)
                view.showPrinters(t)
            }
        }, lifecycleProvider)
    }

    fun loadPayChannels() {
        if (!checkNetworkAndRefresh())
            return
        executeWithLifecycle(retailService.getPayChannels(), object : ViewSubscriber<List<PayChannelInfo>>(view) {
            override fun onNext(t: List<PayChannelInfo>) {
                super.onNext(t)
                view.showPayChannels(t)
            }
        }, lifecycleProvider)
    }


}
