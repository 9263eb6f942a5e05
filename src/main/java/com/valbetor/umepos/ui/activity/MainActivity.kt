package com.valbetor.umepos.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.CardPaySignPrintData
import com.valbetor.baselibrary.data.enums.PayWay
import com.valbetor.baselibrary.data.event.InvoiceNotifyEvent
import com.valbetor.baselibrary.data.event.InvoiceServiceSwitchEvent
import com.valbetor.baselibrary.data.event.PrintMsgEvent
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.utils.ToastUtils
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.invoicecenter.print.service.IpPrinterInstance
import com.valbetor.invoicecenter.print.service.PrinterService
import com.valbetor.umepos.R
import com.valbetor.umepos.component.AppComponent
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import com.valbetor.umepos.module.RetailServiceModule
import com.valbetor.umepos.presenter.SettingsPresenter
import com.valbetor.umepos.presenter.view.SettingsView
import com.valbetor.umepos.service.invoice.AutoWriteInvoiceService
import com.valbetor.umepos.service.push.WebSocketService
import com.valbetor.umepos.ui.adapter.MainPagerAdapter
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * POS home: the cashier pages (quick cash, products, held orders) and the way into the function
 * menu. It starts the push and auto-invoice services, loads the print settings, and hands every
 * print request that other screens post on the bus to PrinterService.
 */
@Route(path = "/retail/main")
class MainActivity : BaseMvpActivity<SettingsPresenter>(), SettingsView {

    /**
     * The store package flag: sent by the login screen, then replaced by the server's value.
     */
    var packageFlag = "on"

    /**
     * The pay channels enabled for the store, as last loaded.
     */
    var payChannels: List<PayChannelInfo> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initParams() {
        AppComponent.newBuilder().setBaseComponent(activityComponent)
                .setAppModule(RetailServiceModule()).build().injectMainActivity(this)
        presenter.setView(this)
        packageFlag = intent.getStringExtra("packageFlag") ?: packageFlag
    }

    override fun initView() {
        vpMain.adapter = MainPagerAdapter(supportFragmentManager, resources.getStringArray(R.array.main_tabs))
        stlMain.setViewPager(vpMain)
        tvFuncArea.setOnClick { startActivity<LeftMenuActivity>() }
        registerPrintEvents()
        EventBus.getDefault().register(this)
        startService(Intent(this, WebSocketService::class.java))
        startService(Intent(this, AutoWriteInvoiceService::class.java))
        // The invoice service reads the shop profile when created: binding restarts it, unbinding stops it.
        Bus.observe<InvoiceServiceSwitchEvent>()
            .subscribe {
                stopService(Intent(this, AutoWriteInvoiceService::class.java))
                if (it.openIt) startService(Intent(this, AutoWriteInvoiceService::class.java))
            }.registerInBus(this)
        Bus.observe<InvoiceNotifyEvent>()
            .subscribe { TitleMsgDialog.Builder(this).setTitle(getString(R.string.attention_str)).setMsg(it.msg).hideCancel().build().show() }
            .registerInBus(this)
    }

    override fun initData() {
        presenter.loadTicketSet()
        presenter.loadPrinters()
        presenter.loadPackageStore()
        presenter.loadPayChannels()
    }

    /**
     * Shift and day-close records both arrive as ShiftInfo; the shift screens mark theirs with
     * isShift.
     */
    private fun registerPrintEvents() {
        Bus.observe<ShiftInfo>()
            .subscribe {
                if (it.isShift) PrinterService.instance.printShiftNote(it)
                else PrinterService.instance.printDailyNote(it)
            }.registerInBus(this)
        Bus.observe<OrderDetailInfo>()
            .subscribe { PrinterService.instance.printOrderDetail(it) }.registerInBus(this)
        Bus.observe<InvoiceInfo>()
            .subscribe { PrinterService.instance.printInvoice(it) }.registerInBus(this)
        Bus.observe<CardPaySignPrintData>()
            .subscribe { PrinterService.instance.printCardPaySign(it) }.registerInBus(this)
    }

    /**
     * The printers post the outcome of each job here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrintMsg(event: PrintMsgEvent) {
        MarsLogger.logPrint(event)
        ToastUtils.instance.showCustomMessage(event.msg)
    }

    override fun onDestroy() {
        Bus.unregister(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun showTicketSet(ticketSet: TicketSetModel) {
        IpPrinterInstance.ticketSetModel = ticketSet
    }

    override fun showPackageStore(packageStore: PackageSimpleInfo) {
        packageFlag = packageStore.packageFlag
    }

    override fun showPrinters(printers: List<PrinterInfo>) {
        PrinterService.setPrinterInfos(printers)
    }

    /**
     * The store's channels decide which pay ways the pay-way lists offer besides cash.
     */
    override fun showPayChannels(payChannels: List<PayChannelInfo>) {
        this.payChannels = payChannels
        val codes = payChannels.map { it.channelCode }
        BaseApplication.context.setStatusFlag(PayWay.SCAN.channelCode in codes)
        BaseApplication.context.setModeFlag(PayWay.SWIPECARD.channelCode in codes)
        BaseApplication.context.setOptionFlag(PayWay.LINEPAY.channelCode in codes)
    }
}
