/*
 * Lets the user change how one order's invoice is issued: on paper with an optional buyer company
 * code, or to a phone carrier, a donation code, a personal code, or with no code. initView reads
 * the order id and an optional stored InvoiceInfo from the intent and asks the presenter for the
 * order detail, which comes back through showOrderDetail. onWindowFocusChanged fills the form
 * once, from the stored invoice or from preferences. The confirm button validates the form into an
 * InvoiceDescibeMsg and an InvoiceMissionEvent. With no stored invoice it posts that event on Bus
 * and leaves; otherwise rebuildAndUploadInvoice replaces the stored record and uploads it.
 */
package com.valbetor.invoicecenter.ui.activity

import android.content.Intent
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.executeInService
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.event.InvoiceTimeOutEvent
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadRsp
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.invoice.UpLoadInvoiceReq
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.InvoiceMissionEvent
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.rx.SimpleSubscriber
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.CommonMsgView
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.LoveCodePopup
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.SwitchButton
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.OrderDetailPresenter
import com.valbetor.invoicecenter.view.OrderDetailView
import com.valbetor.provide.navigation.Navigator

@Route(path = "/invoiceCenter2/modify")
class ModifyInvoiceSetActivity : BaseMvpActivity<OrderDetailPresenter>(), OrderDetailView {
    /**
     * Set only by showOrderDetail; until the presenter delivers it, confirm shows the
     * order_is_null toast and does nothing else.
     */
    private lateinit var orderDetailInfo: OrderDetailInfo
    /**
     * Built in initData; it lists love codes matching the typed text and writes the chosen one
     * into etDeviceValue.
     */
    private lateinit var loveCodePopuView: LoveCodePopup
    /**
     * Read from KEY_ORDER_ID in initView; used to load the order detail and to delete stored
     * invoice rows on the path without a stored invoice.
     */
    private var orderId = ""
    /**
     * Non-null only when the caller passed KEY_INVOICE_INFO, and it decides the confirm path;
     * rebuildAndUploadInvoice replaces it, and some upload failures set it back to null, so a
     * later confirm then takes the Bus path.
     */
    private var invoiceInfo: InvoiceInfo? = null
    // Set once the stored values are on screen, so later focus changes keep the user's edits.
    private var storedValuesShown = false
    /**
     * Assigned on every confirm that passes validation, just before rebuildAndUploadInvoice can
     * run, so that method never reads it unassigned.
     */
    private lateinit var invoiceMissionEvent: InvoiceMissionEvent

    override fun getLayoutId(): Int = R.layout.activity_write_invoice2

    /**
     * Only stores the order; no view changes here.
     */
    override fun showOrderDetail(orderInfo: OrderDetailInfo) {
        orderDetailInfo = orderInfo
    }

    /**
     * Injects the presenter, then binds this activity as its view so that loadOrderDetail results
     * arrive in showOrderDetail.
     */
    override fun initParams() {
        val builder = InvoiceComponentImpl.create()
        builder.appComponent(activityComponent)
                .invoiceModule(InvoiceServiceModule())
                .build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        val cmvSwitchWriteInvoice: CommonMsgView = findViewById(R.id.cmvSwitchWriteInvoice)
        cmvSwitchWriteInvoice.visibility = View.GONE

        val cmvSwitchPrintDevice: CommonMsgView = findViewById(R.id.cmvSwitchPrintInvoice)
        // The switch on means a paper invoice, so the carrier section is hidden; off shows it
        // again.
        cmvSwitchPrintDevice.setSwitchListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                val llPrintDevice: LinearLayout = findViewById(R.id.llPrintDevice)
                llPrintDevice.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
        })


        loveCodePopuView = LoveCodePopup(this)
        // A chosen love code replaces the whole device field; that setText fires the text watcher
        // below again.
        loveCodePopuView.setOnclickItemListener(object : LoveCodePopup.OnLoveCodeSelectListener {
            override fun onLoveCodeSelected(loveCodeBean: LoveCodeBean) {
                val etDeviceValue: EditText = findViewById(R.id.etDeviceValue)
                etDeviceValue.setText(Editable.Factory.getInstance().newEditable(loveCodeBean.loveCode))
            }
        })
        val etDeviceValue: EditText = findViewById(R.id.etDeviceValue)
        etDeviceValue.addTextChangedListener(object : NoOpTextWatcher() {
            // Suggestions appear only while the donate option is checked and the text has at least
            // two characters: typing "1" queries nothing, "12" queries the love-code table for
            // matches.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null != s) {
                    val rbDonateCode: RadioButton = findViewById(R.id.rbDonateCode)
                    if (rbDonateCode.isChecked && s.length > 1) {
                        val list = RoomDbManager.INSTANCE.getLikeLoveList(s.toString())
                        showLoveCodePopup(list)
                    }
                }
                // Emptying the field closes an open popup, whichever option is checked.
                if ((s == null || s.isEmpty()) && loveCodePopuView.isShowing) {
                    loveCodePopuView.dismiss()
                }
            }
        })

    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        orderId = intent.getStringExtra("KEY_ORDER_ID")!!
        if (intent.hasExtra("KEY_INVOICE_INFO")) {
            invoiceInfo = intent.getSerializableExtra("KEY_INVOICE_INFO") as InvoiceInfo
        }
        // Loads asynchronously; the confirm handler below guards against the result not having
        // arrived yet.
        presenter.loadOrderDetail(orderId)

        val btConfirm: Button = findViewById(R.id.btConfirm)
        btConfirm.setOnClick {
            if (!::orderDetailInfo.isInitialized) {
                Toast.makeText(this, getString(R.string.order_is_null), Toast.LENGTH_SHORT).show()

            } else {
                val invoiceDescibeMsg = InvoiceDescibeMsg()
                val cmvSwitchPrintInvoice: CommonMsgView = findViewById(R.id.cmvSwitchPrintInvoice)
                // The print switch alone chooses between the paper branch and the carrier branch.
                val isPrintInvoice = cmvSwitchPrintInvoice.rightSwitchBtnStatus
                if (isPrintInvoice) {
                    // Paper invoices are type 1. The company code may be empty; a non-empty code
                    // must pass isValidBuyerCompanyCode or the click stops with a toast.
                    invoiceDescibeMsg.invoiceType = 1
                    val cmvCompanyCode: CommonMsgView = findViewById(R.id.cmvCompanyCode)
                    val companyNumber = cmvCompanyCode.rightEdTextValue
                    invoiceDescibeMsg.invoiceValue = companyNumber

                    if(companyNumber.isNotEmpty() && !InvoiceUtils.isValidBuyerCompanyCode(companyNumber)){
                        Toast.makeText(this, R.string.unuseful_company_code, Toast.LENGTH_SHORT).show()
                        return@setOnClick
                    }

                } else {
                    // The checked radio maps to types 2 (phone), 3 (donate), 4 (person) and 5 (no
                    // code); if none of them matches, invoiceType is left as InvoiceDescibeMsg
                    // created it.
                    val group = findViewById<RadioGroup>(R.id.rgPrintDevice)
                    val checkedId = group.checkedRadioButtonId
                    val rbPhoneCode: RadioButton = findViewById(R.id.rbPhoneCode)
                    if (checkedId == rbPhoneCode.id) {
                        invoiceDescibeMsg.invoiceType = 2
                    } else {
                        val rbDonateCode: RadioButton = findViewById(R.id.rbDonateCode)
                        if (checkedId == rbDonateCode.id) {
                            invoiceDescibeMsg.invoiceType = 3
                        } else {
                            val rbPersonCode: RadioButton = findViewById(R.id.rbPersonCode)
                            if (checkedId == rbPersonCode.id) {
                                invoiceDescibeMsg.invoiceType = 4
                            } else {
                                val rbJustWrite: RadioButton = findViewById(R.id.rbJustWrite)
                                if (checkedId == rbJustWrite.id) {
                                    invoiceDescibeMsg.invoiceType = 5
                                }
                            }
                        }
                    }

                    // Every type except 5 needs a non-empty device value, which is then checked
                    // according to the checked radio button, not the invoiceType.
                    if (invoiceDescibeMsg.invoiceType != 5) {
                        val etDeviceValue: EditText = findViewById(R.id.etDeviceValue)
                        val deviceValue = etDeviceValue.text.toString()

                        if (deviceValue.isEmpty()) {
                            Toast.makeText(this, getString(R.string.input_device_code), Toast.LENGTH_SHORT).show()
                            return@setOnClick
                        }

                        val rbPhoneCode: RadioButton = findViewById(R.id.rbPhoneCode)
                        // Phone codes must pass isValidCarrierCode; person codes must pass
                        // isValidInvoiceNumber; anything else must already exist in the local
                        // love-code table.
                        if(rbPhoneCode.isChecked){

                            if (!InvoiceUtils.isValidCarrierCode(deviceValue)) {
                                Toast.makeText(this, R.string.unuseful_invoice_device_phone_code, Toast.LENGTH_SHORT).show()
                                return@setOnClick
                            }

                        }else{
                            val rbPersonCode: RadioButton = findViewById(R.id.rbPersonCode)
                            if(rbPersonCode.isChecked){
                                if (!InvoiceUtils.isValidInvoiceNumber(deviceValue)) {
                                    Toast.makeText(this, R.string.unuseful_invoice_device_user_code, Toast.LENGTH_SHORT).show()
                                    return@setOnClick
                                }
                            }else{
                                val isExist = RoomDbManager.INSTANCE.checkLoveCodeExist(deviceValue)
                                if(!isExist){
                                    Toast.makeText(this, R.string.love_code_not_useful, Toast.LENGTH_SHORT).show()
                                    return@setOnClick
                                }
                            }
                        }


                        // Only a value that passed its check is stored; type 5 leaves invoiceValue
                        // unset.
                        invoiceDescibeMsg.invoiceValue = deviceValue
                    }
                }

                val cmvSwitchPrintDetail: CommonMsgView = findViewById(R.id.cmvSwitchPrintDetail)
                // The detail switch applies to both paper and carrier invoices.
                val isPrintDetail = cmvSwitchPrintDetail.rightSwitchBtnStatus

                invoiceDescibeMsg.isPrintDetail = isPrintDetail
                // Kept in a field because rebuildAndUploadInvoice reads its message and order.
                invoiceMissionEvent = InvoiceMissionEvent(orderDetailInfo, invoiceDescibeMsg)

                // A stored invoice is rebuilt and uploaded from here; otherwise the order is
                // handed off through Bus.
                if (invoiceInfo != null) {
                    rebuildAndUploadInvoice()
                } else {
                    // Removes any stored invoice row for this order before the event is posted;
                    // this screen then goes to the main route and closes without waiting for any
                    // result.
                    RoomDbManager.INSTANCE.deleteInvoiceInfoByOrderId(orderId)
                    Bus.send(invoiceMissionEvent)
                    Toast.makeText(this, getString(R.string.invoice_wrinting), Toast.LENGTH_SHORT).show()
                    Navigator.navigate("/retail/main")
                    finish()
                }

            }
        }

        val ivDeviceScan: ImageView = findViewById(R.id.ivDeviceScan)
        ivDeviceScan.setOnClick {
            // Request code 115; the scanned text is read back in onActivityResult.
            Navigator.navigateForResult(this, "/goodsCenter5/scanCode", 115)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result fills the device field with KEY_SCAN_RESULT, whatever the request or
        // result code, and the text watcher then runs on the new text.
        if (data != null) {
            val code = data.getStringExtra("KEY_SCAN_RESULT")
            val etDeviceValue: EditText = findViewById(R.id.etDeviceValue)
            etDeviceValue.setText(Editable.Factory.getInstance().newEditable(code))
        }

    }

    /**
     * The stored values are applied on the first focus change only: later ones (the love-code
     * popup, the scan screen) keep what the user chose and typed.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (storedValuesShown) return
        storedValuesShown = true

        // Starts from a known state, carrier section shown and print switch off, which the stored
        // invoice or the preferences below then override.
        val llPrintDevice: LinearLayout = findViewById(R.id.llPrintDevice)
        llPrintDevice.visibility = View.VISIBLE

        val cmvSwitchPrintDevice: CommonMsgView = findViewById(R.id.cmvSwitchPrintInvoice)
        cmvSwitchPrintDevice.setRightSwitchBtnStatus(false)

        if (invoiceInfo != null) {

            val cmvSwitchPrintDetail: CommonMsgView = findViewById(R.id.cmvSwitchPrintDetail)
            // printBody 1 turns the detail switch on; any other value turns it off.
            cmvSwitchPrintDetail.setRightSwitchBtnStatus(invoiceInfo!!.printBody == 1)

            //载具
            if ("0" == invoiceInfo!!.donateMark) {

                //是 手机载具
                if (invoiceInfo!!.carrierType == PreferenceUtils.instance.getString("SP_PHONE_VEH", "3J0002")) {
                    // Chosen when donateMark is "0" and carrierType equals the SP_PHONE_VEH
                    // preference (with its default); any other carrierType selects the person
                    // option and shows carrierId2.
                    findViewById<RadioGroup>(R.id.rgPrintDevice).check(findViewById<RadioButton>(R.id.rbPhoneCode).id)
                    findViewById<EditText>(R.id.etDeviceValue).setText(Editable.Factory.getInstance().newEditable(invoiceInfo!!.carrierId1))
                } else {
                    findViewById<RadioGroup>(R.id.rgPrintDevice).check(findViewById<RadioButton>(R.id.rbPersonCode).id)
                    findViewById<EditText>(R.id.etDeviceValue).setText(Editable.Factory.getInstance().newEditable(invoiceInfo!!.carrierId2))
                }

                //捐赠
            } else if ("1" == invoiceInfo!!.donateMark) {
                // donateMark "1" selects the donate option and shows npoBan.
                findViewById<RadioGroup>(R.id.rgPrintDevice).check(findViewById<RadioButton>(R.id.rbDonateCode).id)
                findViewById<EditText>(R.id.etDeviceValue).setText(Editable.Factory.getInstance().newEditable(invoiceInfo!!.npoBan))
                //打印发票
            } else if ("2" == invoiceInfo!!.donateMark) {

                // donateMark "2" restores a paper invoice with its buyer code; any other
                // donateMark keeps the reset state.
                findViewById<LinearLayout>(R.id.llPrintDevice).visibility = View.GONE
                findViewById<CommonMsgView>(R.id.cmvSwitchPrintInvoice).setRightSwitchBtnStatus(true)
                findViewById<CommonMsgView>(R.id.cmvCompanyCode).setRightEtValue(invoiceInfo!!.buyerIdentifier)
            }
        }

        if (invoiceInfo == null) {
            // Without a stored invoice both switches come from preferences, and both default to on
            // when the key is missing.
            val isPrintInvoice = PreferenceUtils.instance.getBooleanOrDefault("SP_IS_PRINT_INVOICE", true)
            val isPrintDetail = PreferenceUtils.instance.getBooleanOrDefault("SP_IS_PRINT_INVOICE_DETAIL", true)
            findViewById<CommonMsgView>(R.id.cmvSwitchPrintInvoice).setRightSwitchBtnStatus(isPrintInvoice)
            findViewById<CommonMsgView>(R.id.cmvSwitchPrintDetail).setRightSwitchBtnStatus(isPrintDetail)

            // Visibility is set here from the switch state read back, following the same rule as
            // the switch listener: on hides the carrier section, off shows it.
            if (findViewById<CommonMsgView>(R.id.cmvSwitchPrintInvoice).rightSwitchBtnStatus) {
                val llPrintDevice: LinearLayout = findViewById(R.id.llPrintDevice)
                llPrintDevice.visibility = View.GONE
            } else {
                val llPrintDevice: LinearLayout = findViewById(R.id.llPrintDevice)
                llPrintDevice.visibility = View.VISIBLE
            }
        }
    }

    private fun showLoveCodePopup(list: List<LoveCodeBean>) {
        // The popup is anchored only once while open, and its list is replaced on every call.
        if (!loveCodePopuView.isShowing) {
            loveCodePopuView.showAsDropDown(findViewById<HeaderBar>(R.id.headerBar))
        }
        loveCodePopuView.setLoveCodes(list)
    }

    // Rebuilds the stored invoice from the edited settings and uploads it again
    private fun rebuildAndUploadInvoice() {
        // The invoice number and shop data carry over from the old record; the rest is rebuilt
        // from the edited message and the order.
        val invoiceNumberBean = InvoiceNumberBean()
        invoiceNumberBean.prefix = invoiceInfo!!.prefix
        invoiceNumberBean.currtNo = invoiceInfo!!.currtNo
        invoiceNumberBean.trnYear = invoiceInfo!!.trnYear
        invoiceNumberBean.trnMonth = invoiceInfo!!.trnMonth
        val invoiceShopBean = InvoiceShopBean()
        invoiceShopBean.address = invoiceInfo!!.address
        invoiceShopBean.departName = invoiceInfo!!.departName
        invoiceShopBean.name = invoiceInfo!!.name
        invoiceShopBean.qrCode = invoiceInfo!!.qrCode
        // The old row is deleted first; the replacement is written to Room only on the "M:"
        // failure path and on the non-BaseException error path.
        RoomDbManager.INSTANCE.deleteInvoiceInfo(invoiceInfo!!)
        invoiceInfo = InvoiceUtils.buildInvoiceInfo(invoiceNumberBean, invoiceMissionEvent.invoiceDescibeMsg, invoiceMissionEvent.orderDetailInfo, invoiceShopBean)

        // A fresh random number for the new invoice, from a call separate from the request's
        // randomStr below.
        invoiceInfo!!.randomNumber = InvoiceUtils.getTimestampSuffix4()

        val invoiceUploadRequest = UpLoadInvoiceReq()
        invoiceUploadRequest.invoiceToken = PreferenceUtils.instance.getStringOrEmpty("SP_INVOICE_TOKEN")

        invoiceUploadRequest.randomStr = InvoiceUtils.getTimestampSuffix4()
        // The request token is sha256Upper of invoiceToken, randomStr and the stored app secret
        // joined with commas: tokens "T", "R" and "S" hash the string "T,R,S".
        invoiceUploadRequest.token = AppUtils.sha256Upper(invoiceUploadRequest.invoiceToken + "," + invoiceUploadRequest.randomStr + "," + PreferenceUtils.instance.getStringOrEmpty("SP_APP_SECRET"))


        val invoiceDatas = ArrayList<InvoiceUploadBean>()
        // The upload carries this single invoice as a one-element list.
        invoiceDatas.add(InvoiceUploadBean(invoiceInfo))
        invoiceUploadRequest.invoiceData = invoiceDatas

        presenter.invoiceService.uploadInvoices(invoiceUploadRequest).executeInService(object : SimpleSubscriber<List<InvoiceUploadRsp>>() {
            override fun onNext(invoiceUploadRspList: List<InvoiceUploadRsp>) {
                // Each response item is handled on its own; a "success" status shows a toast and
                // closes the screen.
                for (item in invoiceUploadRspList) {

                    if ("success" == item.status) {
                        Toast.makeText(this@ModifyInvoiceSetActivity, getString(R.string.invoice_upload_success), Toast.LENGTH_SHORT).show()
                        finish()

                    } else {
                        // A resultCode containing "M:" marks the invoice with status -1 and the
                        // server message, saves it and shows describe20 with the order id and that
                        // message; other codes drop invoiceInfo and show describe23.
                        val errorCode = item.resultCode

                        //M: 错误
                        if (errorCode.contains("M:")) {

                            invoiceInfo!!.status = -1
                            invoiceInfo!!.failReason = item.resultMsg
                            //更新发票信息
                            RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo!!)

                            val dialogTipsSingleSnackbar = SimpleDialog.Builder(this@ModifyInvoiceSetActivity, 2)
                            val msg = String.format(getString(R.string.describe20), invoiceInfo!!.orderId, item.resultMsg)

                            dialogTipsSingleSnackbar.setMsg(msg)
                            dialogTipsSingleSnackbar.setHideCancel(true)
                            dialogTipsSingleSnackbar.build().show()
                        } else {

                            invoiceInfo = null
                            val dialogTipsSingleSnackbar = SimpleDialog.Builder(this@ModifyInvoiceSetActivity, 2)
                            dialogTipsSingleSnackbar.setMsg(getString(R.string.describe23))
                            dialogTipsSingleSnackbar.setHideCancel(true)

                            dialogTipsSingleSnackbar.build().show()
                        }

                    }
                }
            }

            override fun onError(e: Throwable) {

                // A BaseException is treated like a non-"M:" failure; any other error is treated
                // as a timeout: it posts InvoiceTimeOutEvent(1), saves the invoice with status -2,
                // shows a toast and closes.
                if (e is BaseException) {
                    invoiceInfo = null
                    val dialogTipsSingleSnackbar = SimpleDialog.Builder(this@ModifyInvoiceSetActivity, 2)
                    dialogTipsSingleSnackbar.setMsg(getString(R.string.describe23))
                    dialogTipsSingleSnackbar.setHideCancel(true)
                    dialogTipsSingleSnackbar.build().show()
                } else {

                    Bus.send(InvoiceTimeOutEvent(1))

                    invoiceInfo!!.status = -2
                    RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo!!)

                    Toast.makeText(this@ModifyInvoiceSetActivity, getString(R.string.time_out), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        })
    }

}
