/*
 * View contract for SettingsPresenter: each show method receives one loader's payload on success
 * and is not called when the network check fails.
 */
package com.valbetor.umepos.presenter.view

import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.umepos.data.protocol.PackageSimpleInfo

interface SettingsView : BaseView {

    /**
     * 展示小票设置信息
     */
    fun showTicketSet(ticketSet:TicketSetModel)


    fun showPackageStore(packageStore:PackageSimpleInfo)

    fun showPrinters(printers:List<PrinterInfo>)

    fun showPayChannels(payChannels:List<PayChannelInfo>)

}
