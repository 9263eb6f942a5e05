/*
 * Shows one invoice's details and offers modify, print, reprint, abandon and email actions for it.
 * initView fills orderId and invoiceInfo from intent extras or the Room database and shows that
 * local copy; initData then asks the presenter for the server copy, which arrives in
 * showNetInvoice and overwrites the same rows. The server request is made only if orderId was
 * filled before initData runs. Every print path posts an InvoiceInfo on the Bus and closes the
 * screen. The email dialog also goes through the presenter, and onLoadComplete reports success.
 */
package com.valbetor.invoicecenter.ui.activity

import android.view.View
import android.widget.Button
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.invoice.InvoiceGoodsBean
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.utils.ToastUtils
import com.valbetor.baselibrary.widgets.CommonMsgView
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.TitleMsgDialog
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.data.protocol.InvoiceSendEmailReq
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.InvoiceInfoPresenter
import com.valbetor.invoicecenter.view.NetInvoiceView
import org.jetbrains.anko.startActivity

@Route(path = "/invoiceCenter/detail")
class InvoiceDetailActivity : BaseMvpActivity<InvoiceInfoPresenter>(), NetInvoiceView {
    /**
     * Stays empty unless the intent carries KEY_ORDER_ID, and an empty value means no server
     * request is made.
     */
    private var orderId = ""
    /**
     * The locally known invoice; if it is still null after initView, the rows and the confirm
     * button keep their layout defaults until server data arrives.
     */
    private var invoiceInfo: InvoiceInfo? = null

    override fun getLayoutId() = R.layout.activity_invoice_detail

    override fun initParams() {
        // Injection has to run before any use of presenter, and setView routes the presenter's
        // results back to showNetInvoice and onLoadComplete.
        InvoiceComponentImpl.create()
            .appComponent(activityComponent)
            .invoiceModule(InvoiceServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)

    }

    override fun initData() {
        if (orderId.isNotEmpty()) {
            presenter.getInvoiceInfo(orderId)
        }
        val cmvSendEmail = findViewById<CommonMsgView>(R.id.cmvSendEmail)
        cmvSendEmail.setOnClick {
            val dialog = SimpleDialog.Builder(this@InvoiceDetailActivity, 3)
            dialog.setTitle(getString(R.string.receive_email_add))
            dialog.setHint(getString(R.string.pls_input_email_add))
            // This listener variant leaves the dialog open, so an invalid address only shows a
            // toast and the user can retry; only a valid address sends the request and closes the
            // dialog.
            dialog.setConfirmNoDismissListener(object : SimpleDialog.OnConfirmNoDismissListener {
                override fun onConfirm(inputStr: String, dialog: SimpleDialog) {
                    if (AppUtils.isEmail(inputStr)) {
                        // The invoice number is read from the on-screen row at click time, so it
                        // is the server value if showNetInvoice has run, otherwise the local one.
                        presenter.sendInvoiceEmail(
                            InvoiceSendEmailReq(
                                findViewById<CommonMsgView>(R.id.cmvInvoiceNo).getRightTextValue(),
                                inputStr
                            )
                        )
                        dialog.dismiss()
                    } else {
                        ToastUtils.showMessage(getString(R.string.describe37))
                    }
                }
            })
            dialog.build().show()
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        if (intent.hasExtra("KEY_ORDER_ID")) {
            orderId = intent.getStringExtra("KEY_ORDER_ID")
        }
        if (intent.hasExtra("KEY_INVOICE_INFO")) {
            invoiceInfo = intent.getSerializableExtra("KEY_INVOICE_INFO") as InvoiceInfo
        }
        // Checked after KEY_INVOICE_INFO, so when both extras are present the database lookup
        // replaces the passed object, even with null if no row matches.
        if (intent.hasExtra("KEY_INVOICE_NUM")) {
            val invoiceNum = intent.getStringExtra("KEY_INVOICE_NUM")!!
            invoiceInfo = RoomDbManager.INSTANCE.getInvoiceInfoByInvoiceNo(invoiceNum)
        }

        if (invoiceInfo != null) {
            val info = invoiceInfo!!
            findViewById<CommonMsgView>(R.id.cmvOrderNo).setRightTvValue(info.orderId)
            findViewById<CommonMsgView>(R.id.cmvInvoiceNo).setRightTvValue(info.invoiceNumber)
            // Date and time are joined with one space, giving a value shaped like "<invoiceDate>
            // <invoiceTime>".
            findViewById<CommonMsgView>(R.id.cmvWriteTime).setRightTvValue(info.invoiceDate + " " + info.invoiceTime)
            findViewById<CommonMsgView>(R.id.cmvCompanyCode).setRightTvValue(info.buyerIdentifier)
            findViewById<CommonMsgView>(R.id.cmvZaijuCode).setRightTvValue(info.carrierId1)
            findViewById<CommonMsgView>(R.id.cmvLoveCode).setRightTvValue(info.npoBan)
            findViewById<CommonMsgView>(R.id.cmvTaxableSales).setRightTvValue(info.saleAmount)
            findViewById<CommonMsgView>(R.id.cmvTaxAmount).setRightTvValue(info.taxAmount)
            findViewById<CommonMsgView>(R.id.cmvTotalAmount).setRightTvValue(info.totalAmount)
            // On this local path the status row is always the upload-failure text with failReason
            // substituted into it.
            findViewById<CommonMsgView>(R.id.cmvInvoiceStatus).setRightTvValue(
                String.format(getString(R.string.upload_fail), info.failReason)
            )
            // The button changes to a modify action that needs an invoice token; it hands the
            // order id and the invoice to ModifyInvoiceSetActivity and closes this screen.
            findViewById<Button>(R.id.btConfirm).let {
                it.text = getString(R.string.modify_invoice)
                it.setOnClick {
                    if (!InvoiceUtils.hasInvoiceToken()) {
                        Toast.makeText(
                            this,
                            getString(R.string.login_first),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClick
                    }
                    startActivity<ModifyInvoiceSetActivity>(
                        "KEY_ORDER_ID" to info.orderId,
                        "KEY_INVOICE_INFO" to info
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Overwrites every row that initView filled, and the server's nullable identifiers become
     * empty strings instead of being shown as null.
     */
    override fun showNetInvoice(netInvoiceInfo: NetInvoiceInfo) {
        findViewById<CommonMsgView>(R.id.cmvOrderNo).setRightTvValue(netInvoiceInfo.orderId)
        findViewById<CommonMsgView>(R.id.cmvInvoiceNo).setRightTvValue(netInvoiceInfo.invoiceNumber)
        findViewById<CommonMsgView>(R.id.cmvWriteTime).setRightTvValue(netInvoiceInfo.invoiceDate + " " + netInvoiceInfo.invoiceTime)
        findViewById<CommonMsgView>(R.id.cmvCompanyCode).setRightTvValue(netInvoiceInfo.buyerIdentifier ?: "")
        findViewById<CommonMsgView>(R.id.cmvZaijuCode).setRightTvValue(netInvoiceInfo.carrierId1 ?: "")
        findViewById<CommonMsgView>(R.id.cmvLoveCode).setRightTvValue(netInvoiceInfo.npoBan ?: "")
        findViewById<CommonMsgView>(R.id.cmvTaxableSales).setRightTvValue(netInvoiceInfo.saleAmount)
        findViewById<CommonMsgView>(R.id.cmvTaxAmount).setRightTvValue(netInvoiceInfo.taxAmount)
        findViewById<CommonMsgView>(R.id.cmvTotalAmount).setRightTvValue(netInvoiceInfo.totalAmount)
        findViewById<CommonMsgView>(R.id.cmvInvoiceStatus).setRightTvValue(netInvoiceInfo.invoiceStatusDesc)
        // Status 1 gets an abandon action, a print-type button and the email row; any other status
        // hides the button and shows the cancel time instead.
        if (netInvoiceInfo.invoiceStatus == 1) {
            //未取消
            findViewById<HeaderBar>(R.id.headerBar).setRight(getString(R.string.abandon_it), object : HeaderBar.OnRightClickListener {
                override fun onClick() {
                    val builder = TitleMsgDialog.Builder(this@InvoiceDetailActivity)
                    builder.setTitle(getString(R.string.attention_str))
                    builder.setMsg(getString(R.string.invoice_warn))
                    builder.setListener(object : TitleMsgDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // Confirming leaves for the order detail screen with this order id and
                            // closes this screen; nothing here cancels the invoice itself.
                            ARouter.getInstance()
                                .build("/orderCenter3/orderDetail")
                                .withString("KEY_ORDER_ID", netInvoiceInfo.orderId)
                                .navigation()
                            finish()
                        }
                    })
                    builder.build().show()
                }
            })
            // A matching local record with status 3 is printed as stored; otherwise a printable
            // copy is rebuilt from the server data.
            val mInvoiceInfo = RoomDbManager.INSTANCE.getInvoiceInfoByInvoiceNo(netInvoiceInfo.invoiceNumber)
            if (mInvoiceInfo != null && mInvoiceInfo.status == 3) {
                findViewById<Button>(R.id.btConfirm).let {
                    it.text = getString(R.string.print_invoice)
                    it.setOnClick {
                        if (!InvoiceUtils.hasInvoiceToken()) {
                            Toast.makeText(
                                this,
                                getString(R.string.login_first),
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClick
                        }
                        Toast.makeText(
                            this,
                            getString(R.string.already_send_print_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Posts the stored record as an event for whatever listens on the Bus,
                        // then closes the screen.
                        Bus.send(mInvoiceInfo)
                        finish()
                    }
                }
            } else {
                // Built once when the server data arrives, so every click posts the same object.
                val nInvoiceInfo = buildInvoiceInfo(netInvoiceInfo)
                findViewById<Button>(R.id.btConfirm).let {
                    // The label depends on donateMark: "2" gives the reprint label, and any other
                    // value gives the detail-print label; printBody ends as 1 in both cases
                    // because buildInvoiceInfo already sets it.
                    if (netInvoiceInfo.donateMark != "2") {
                        it.text = getString(R.string.print_detail)
                    } else {
                        it.text = getString(R.string.reprint_invoice)
                        nInvoiceInfo.printBody = 1
                    }
                    it.setOnClick {
                        if (!InvoiceUtils.hasInvoiceToken()) {
                            Toast.makeText(
                                this,
                                getString(R.string.login_first),
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClick
                        }
                        Toast.makeText(
                            this,
                            getString(R.string.already_send_print_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                        Bus.send(nInvoiceInfo)
                        finish()
                    }
                }
            }
            // The email row is made visible only for status 1 invoices.
            findViewById<CommonMsgView>(R.id.cmvSendEmail).visibility = View.VISIBLE
        } else {
            //已取消
            findViewById<Button>(R.id.btConfirm).visibility = View.GONE
            findViewById<CommonMsgView>(R.id.cmvCancelTime).let {
                it.visibility = View.VISIBLE
                // Missing parts become empty strings, so with both null the row shows a single
                // space.
                it.setRightTvValue((netInvoiceInfo.cancelDate ?: "") + " " + (netInvoiceInfo.cancelTime ?: ""))
            }
        }
    }

    // Builds a locally printable invoice from the invoice data returned by the server
    private fun buildInvoiceInfo(info: NetInvoiceInfo): InvoiceInfo {
        val invoiceInfo = InvoiceInfo()
        // The shop record may be null; then the address, department, name and QR fields fall back
        // to empty strings.
        val invoiceShopBean = RoomDbManager.INSTANCE.getInvoiceShopBean()
        // The invoice number is split after two characters: "AB12345678" gives prefix "AB" and
        // currtNo "12345678". A number shorter than two characters throws here.
        invoiceInfo.prefix = info.invoiceNumber.substring(0, 2)
        invoiceInfo.elecTitle = getString(R.string.invoice_ticket_title_reprint)
        invoiceInfo.invoiceNumber = info.invoiceNumber
        invoiceInfo.currtNo = info.invoiceNumber.substring(2)
        invoiceInfo.payWay = info.payWay
        invoiceInfo.format = "格式 25"
        invoiceInfo.address = invoiceShopBean?.address ?: ""
        invoiceInfo.departName = invoiceShopBean?.departName ?: ""
        invoiceInfo.name = invoiceShopBean?.name ?: ""
        invoiceInfo.qrCode = invoiceShopBean?.qrCode ?: ""
        // The company code comes from the stored preference, not from the server response.
        invoiceInfo.compCode = PreferenceUtils.getStringOrEmpty("SP_INVOICE_OFFICEID")
        invoiceInfo.invoiceDate = info.invoiceDate
        invoiceInfo.invoiceTime = info.invoiceTime
        invoiceInfo.time = info.invoiceDate + " " + info.invoiceTime
        invoiceInfo.taxType = "9"
        invoiceInfo.orderId = info.orderId
        invoiceInfo.buyerName = ""
        // Assumes invoiceDate has the year in characters 0–3 and the month in characters 5–6, as
        // in yyyy-MM-dd. The year goes through toRocYear and the month is parsed to an Int for
        // getPeriodLabel, so a non-numeric month throws NumberFormatException.
        invoiceInfo.trnYear = InvoiceUtils.toRocYear(info.invoiceDate.substring(0, 4))
        invoiceInfo.trnMonth =
            InvoiceUtils.getPeriodLabel(info.invoiceDate.substring(5, 7).toInt())
        invoiceInfo.donateMark = info.donateMark
        invoiceInfo.buyerIdentifier = info.buyerIdentifier ?: ""
        invoiceInfo.npoBan = info.npoBan ?: ""
        invoiceInfo.randomNumber = info.randomNumber
        invoiceInfo.carrierId1 = info.carrierId1 ?: ""
        invoiceInfo.carrierId2 = info.carrierId2 ?: ""
        invoiceInfo.carrierType = info.carrierType ?: ""
        invoiceInfo.printBody = 1
        invoiceInfo.saleAmount = info.saleAmount
        invoiceInfo.taxAmount = info.taxAmount
        invoiceInfo.freeTaxSalesAmount = info.freeTaxSalesAmount
        invoiceInfo.zeroTaxSalesAmount = "0"
        invoiceInfo.totalAmount = info.totalAmount
        invoiceInfo.remark = info.remark ?: ""
        val list =
            ArrayList<InvoiceGoodsBean>()
        // A null detail list yields an empty list; each entry is wrapped in an InvoiceGoodsBean.
        info.invoiceDetail?.forEach {
            list.add(InvoiceGoodsBean(it))
        }
        invoiceInfo.invoiceDetail = list
        return invoiceInfo
    }

    /**
     * Shown whenever the presenter reports completion through this callback; it makes no other
     * change to the screen.
     */
    override fun onLoadComplete() {
        Toast.makeText(this, getString(R.string.send_success2), Toast.LENGTH_SHORT).show()
    }
}
