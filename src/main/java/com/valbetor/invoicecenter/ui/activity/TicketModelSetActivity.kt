/*
 * Lets the user edit which fields a printed receipt shows and how many copies print, backed by a
 * TicketSetModel loaded through TicketSetPresenter. Data goes presenter.loadTicketSet, then
 * showTicketSet, which keeps the model and copies its "on"/"off" flags into the switches. On the
 * way back, saveSettings writes the widgets into that same model object, which is then either
 * saved through the presenter or passed to PreviewTicketActivity. Both click paths do nothing
 * until showTicketSet has run once.
 */
package com.valbetor.invoicecenter.ui.activity

import android.text.Editable
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.TicketSetPresenter
import com.valbetor.invoicecenter.view.TicketSetView
import com.valbetor.invoicecenter.print.service.IpPrinterInstance
import kotlinx.android.synthetic.main.activity_ticket_setting.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class TicketModelSetActivity : BaseMvpActivity<TicketSetPresenter>(), TicketSetView {

    /**
     * Holds the model given to showTicketSet, and null until then. saveSettings changes this
     * object in place, so no separate copy of the edits is kept.
     */
    private var ticketModel: TicketSetModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ticket_setting
    }

    /**
     * Injection fills presenter, and setView registers this activity to receive the showTicketSet
     * and onTicketSetDone callbacks.
     */
    override fun initParams() {
        InvoiceComponentImpl
                .create()
                .appComponent(activityComponent)
                .invoiceModule(InvoiceServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadTicketSet()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                // Without a loaded model, preview is ignored. The widget values are copied in
                // first so the preview shows unsaved edits, though nothing is persisted here.
                val model = ticketModel ?: return
                saveSettings()
                startActivity<PreviewTicketActivity>("KEY_TICKET_MODEL" to model)
            }
        })
        btSave.setOnClick {
            // Inside run, this is the model, so the presenter gets the same instance that
            // saveSettings has just updated.
            ticketModel?.run {
                saveSettings()
                presenter.saveTicketSet(this)
            }
        }
    }


    /**
     * Mirrors showTicketSet: a checked switch becomes "on" and anything else becomes "off".
     * Because a loaded flag counts as on only when it equals "on" exactly, a stored "ON" or null
     * shows as off and is saved back as "off".
     */
    private fun saveSettings() {
        ticketModel?.run {
            printCount = btNumControl.number
            braNameFlag = if (cmvShopName.rightSwitchBtnStatus) "on" else "off"
            braLogoFlag = if (cmvShopLogo.rightSwitchBtnStatus) "on" else "off"
            orderBarcodeFlag = if (cmvOrderCode.rightSwitchBtnStatus) "on" else "off"
            orderNoFlag = if (cmvOrderNo.rightSwitchBtnStatus) "on" else "off"
            orderTimeFlag = if (cmvOrderTime.rightSwitchBtnStatus) "on" else "off"
            braAddrFlag = if (cmvShopAdd.rightSwitchBtnStatus) "on" else "off"
            braTelFlag = if (cmvShopTel.rightSwitchBtnStatus) "on" else "off"
            eshopUrlFlag = if (cmvShopNetAdd.rightSwitchBtnStatus) "on" else "off"
            cashierFlag = if (cmvCashier.rightSwitchBtnStatus) "on" else "off"
            saleEmpFlag = if (cmvGuider.rightSwitchBtnStatus) "on" else "off"
            memNameFlag = if (cmvBuyerName.rightSwitchBtnStatus) "on" else "off"
            memMobileFlag = if (cmvTelNo.rightSwitchBtnStatus) "on" else "off"
            memIntegralFlag = if (cmvIntegral.rightSwitchBtnStatus) "on" else "off"
            remarkFlag = if (cmvRemark.rightSwitchBtnStatus) "on" else "off"
            footerFlag = if (cmvPageFoot.rightSwitchBtnStatus) "on" else "off"
            footerContent = cmvPageFootMsg.text.toString()
        }
    }

    /**
     * Reloads after a save, so the switches are redrawn from what the presenter returns rather
     * than from local edits.
     */
    override fun onTicketSetDone() {
        toast(getString(R.string.modify_success))
        presenter.loadTicketSet()
    }

    override fun showTicketSet(ticketSetModel: TicketSetModel) {
        with(ticketSetModel) {
            // The model is handed to IpPrinterInstance before any widget is updated.
            IpPrinterInstance.ticketSetModel = ticketSetModel
            ticketModel = ticketSetModel
            btNumControl.setCurrentNumber(printCount)
            cmvShopName.rightSwitchBtnStatus = braNameFlag == "on"

            cmvShopLogo.rightSwitchBtnStatus = braLogoFlag == "on"

            cmvOrderCode.rightSwitchBtnStatus = orderBarcodeFlag == "on"

            cmvOrderNo.rightSwitchBtnStatus = orderNoFlag == "on"

            cmvOrderTime.rightSwitchBtnStatus = orderTimeFlag == "on"

            cmvShopAdd.rightSwitchBtnStatus = braAddrFlag == "on"

            cmvShopTel.rightSwitchBtnStatus = braTelFlag == "on"

            cmvShopNetAdd.rightSwitchBtnStatus = eshopUrlFlag == "on"

            cmvCashier.rightSwitchBtnStatus = cashierFlag == "on"

            cmvGuider.rightSwitchBtnStatus = saleEmpFlag == "on"

            cmvBuyerName.rightSwitchBtnStatus = memNameFlag == "on"

            cmvTelNo.rightSwitchBtnStatus = memMobileFlag == "on"

            cmvIntegral.rightSwitchBtnStatus = memIntegralFlag == "on"

            cmvRemark.rightSwitchBtnStatus = remarkFlag == "on"

            cmvPageFoot.rightSwitchBtnStatus = footerFlag == "on"

            // The text is set through Editable.Factory so the footer field receives an Editable
            // built from footerContent.
            cmvPageFootMsg.text = Editable.Factory.getInstance().newEditable(footerContent)

        }
    }
}
