/*
 * Lets the user enter invoice settings for an order and returns them to the calling screen as an
 * activity result. onCreate sets up the window and then calls initView, which reads the incoming
 * InvoiceDescibeMsg and wires up the switches, the love-code suggestion popup, the scan button and
 * the confirm button. The invoiceMsg field is shared state: onWindowFocusChanged copies it into
 * the widgets once, and the confirm handler writes the widget values back into it, validates them
 * and returns it with result code 226. A scan started with request code 115 comes back through
 * onActivityResult and fills the carrier code field.
 */
package com.valbetor.ordercenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.baselibrary.widgets.SwitchButton
import com.valbetor.baselibrary.widgets.LoveCodePopup
import com.valbetor.ordercenter.R
import com.valbetor.provide.navigation.Navigator.navigateForResult
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_write_invoice.*

class WriteInvoiceActivity : BaseActivity() {
    // Holds the incoming invoice data. It is copied into the widgets once by onWindowFocusChanged,
    // and the confirm handler overwrites it before returning it.
    private var invoiceMsg: InvoiceDescibeMsg? = null
    // Created in initView. The text watcher and onBackPressed both use it, so they depend on
    // initView having run from onCreate.
    private lateinit var loveCodePopup: LoveCodePopup
    // Set on the first onWindowFocusChanged so that later focus gains, such as the one after the
    // scanner returns, do not overwrite what the user has entered since.
    private var invoiceMsgRestored = false


    // The list is always handed to the popup first. The popup is shown under headerBar only when
    // there are matches and it is not already open, and dismissed only when there are no matches
    // and it is open.
    private fun updateLoveCodePopup(loveCodes: List<LoveCodeBean>) {
        loveCodePopup.setLoveCodes(loveCodes)
        if (loveCodes.isNotEmpty()) {
            if (!loveCodePopup.isShowing) {
                loveCodePopup.showAsDropDown(headerBar)
            }
        }
        if (loveCodes.isEmpty()) {
            if (loveCodePopup.isShowing) {
                loveCodePopup.dismiss()
            }
        }
    }


    fun initView() {
        // Reads the message under this key. The confirm handler returns it under KEY_INVOICE_MSG2,
        // a different key.
        invoiceMsg = intent.getSerializableExtra("KEY_INVOICE_MSG") as InvoiceDescibeMsg
        cmvSwitchPrintInvoice.setSwitchListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                // Turning on printing hides the carrier section, because a printed invoice uses
                // the company code field instead.
                llPrintDevice.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
        })
        loveCodePopup = LoveCodePopup(this)
        loveCodePopup.setOnclickItemListener(object : LoveCodePopup.OnLoveCodeSelectListener {
            override fun onLoveCodeSelected(loveCode: LoveCodeBean) {
                // Filling the field from a chosen suggestion fires the text watcher again, which
                // runs another lookup using the chosen code.
                etDeviceValue.setText(Editable.Factory.getInstance().newEditable(loveCode.loveCode))
            }

        })
        etDeviceValue.addTextChangedListener(object : NoOpTextWatcher() {

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                s?.also {
                    // Lookups run only in donate-code mode and from the second character onward.
                    // For example, typing "1" queries nothing, while "12" calls
                    // getLikeLoveList("12").
                    if (rbDonateCode.isChecked && it.length > 1) {
                        updateLoveCodePopup(RoomDbManager.INSTANCE.getLikeLoveList(s.toString()))
                    }
                }
                // An empty field closes the popup in every mode. A single character leaves an open
                // popup as it is.
                if ((s == null || s.isEmpty()) && loveCodePopup.isShowing) {
                    loveCodePopup.dismiss()
                }
            }
        })
        //扫码
        ivDeviceScan.setOnClick {
            // onActivityResult does not check request code 115, so any returned result that
            // carries data is treated as a scan.
            navigateForResult(this, "/goodsCenter5/scanCode", 115)
        }
        btConfirm.setOnClick {
            if (invoiceMsg == null) {
                invoiceMsg = InvoiceDescibeMsg()
            }
            // With writing switched off, only isWriteIt changes. Type, value and print-detail keep
            // whatever the incoming message held.
            invoiceMsg?.isWriteIt = cmvSwitchWriteInvoice.rightSwitchBtnStatus
            //写发票
            if (invoiceMsg!!.isWriteIt) {
                //打印
                if (cmvSwitchPrintInvoice.rightSwitchBtnStatus) {
                    // Type 1 means a printed invoice with an optional buyer company code. Types 2
                    // to 5 below map to the phone, donate, person and just-write radio buttons.
                    invoiceMsg?.invoiceType = 1
                    val companyCode = cmvCompanyCode.rightEdTextValue  //输入的公司代码
                    //公司代码不为空并且格式不正确
                    invoiceMsg?.invoiceValue = companyCode
                    if (companyCode.isNotEmpty() && !InvoiceUtils.isValidBuyerCompanyCode(companyCode)) {
                        val toastShow = Toast.makeText(
                            this@WriteInvoiceActivity,
                            R.string.unuseful_company_code,
                            Toast.LENGTH_SHORT
                        )
                        toastShow.show()
                        return@setOnClick
                    }
                } else {
                    //不打印
                    val checkedId = rgPrintDevice.checkedRadioButtonId
                    // If no listed button is checked, invoiceType keeps its previous value.
                    when (checkedId) {
                        rbPhoneCode.id -> invoiceMsg?.invoiceType = 2
                        rbDonateCode.id -> invoiceMsg?.invoiceType = 3
                        rbPersonCode.id -> invoiceMsg?.invoiceType = 4
                        rbJustWrite.id -> invoiceMsg?.invoiceType = 5
                    }

                    // Type 5 needs no code, so it skips the check and invoiceValue keeps its
                    // earlier content.
                    if (invoiceMsg!!.invoiceType != 5) {
                        val codeStr = etDeviceValue.text.toString()
                        if (codeStr.isEmpty()) {
                            val toastShow = Toast.makeText(
                                this@WriteInvoiceActivity,
                                getString(R.string.input_device_code),
                                Toast.LENGTH_SHORT
                            )
                            toastShow.show()
                            return@setOnClick
                        }
                        when {
                            rbPhoneCode.isChecked -> {
                                //手机条码  输入正确性
                                if (!InvoiceUtils.isValidCarrierCode(codeStr)) {
                                    val toastShow = Toast.makeText(
                                        this@WriteInvoiceActivity,
                                        R.string.unuseful_invoice_device_phone_code,
                                        Toast.LENGTH_SHORT
                                    )
                                    toastShow.show()
                                    return@setOnClick
                                }
                            }
                            rbPersonCode.isChecked -> {
                                //个人码  数据正确性
                                if (!InvoiceUtils.isValidInvoiceNumber(codeStr)) {
                                    val toastShow = Toast.makeText(
                                        this@WriteInvoiceActivity,
                                        R.string.unuseful_invoice_device_user_code,
                                        Toast.LENGTH_SHORT
                                    )
                                    toastShow.show()
                                    return@setOnClick
                                }
                            }
                            else -> {
                                //捐献码  数据正确性
                                if (!RoomDbManager.INSTANCE.checkLoveCodeExist(codeStr)) {
                                    val toastShow = Toast.makeText(
                                        this@WriteInvoiceActivity,
                                        R.string.love_code_not_useful,
                                        Toast.LENGTH_SHORT
                                    )
                                    toastShow.show()
                                    return@setOnClick
                                }
                            }
                        }
                        // Reached only after the code has passed its check for the chosen type.
                        invoiceMsg?.invoiceValue = codeStr
                    }
                }
                // Print-detail is saved for both printed and non-printed invoices, but only when
                // writing is switched on.
                invoiceMsg?.isPrintDetail = cmvSwitchPrintDetail.rightSwitchBtnStatus
            }

            val intent = Intent()
            intent.putExtra("KEY_INVOICE_MSG2", invoiceMsg)
            // The caller reads result code 226. If no message came in, the result is a freshly
            // created one.
            setResult(226, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent is read as a scan result. A scan that returns no data leaves the
        // field unchanged.
        data?.also {
            val result = it.getStringExtra("KEY_SCAN_RESULT")
            etDeviceValue.setText(Editable.Factory.getInstance().newEditable(result))
        }
    }

    override fun onBackPressed() {
        // The popup is dismissed first so that its window does not outlive the finishing activity.
        if (loveCodePopup.isShowing) {
            loveCodePopup.dismiss()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_invoice)
        // immersionBar is a field inherited from BaseActivity. setTitleBar adjusts headerBar to
        // fit below the status bar.
        this.immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        // The keyboard starts hidden, and when it opens the window pans instead of resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // This must come after setContentView, because initView reaches the views through
        // synthetic properties.
        initView()
    }

    // Restores switches, radio group and text fields from invoiceMsg on the first focus change
    // only, so returning from the scanner keeps the user's choices and the scanned code.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (invoiceMsgRestored) return
        invoiceMsgRestored = true
        invoiceMsg?.also {
            cmvSwitchWriteInvoice.setRightSwitchBtnStatus(it.isWriteIt)
            // The print switch is on only for type 1. Every other type leaves it off, so the
            // carrier section stays visible.
            cmvSwitchPrintInvoice.setRightSwitchBtnStatus(it.invoiceType == 1)
            cmvSwitchPrintDetail.setRightSwitchBtnStatus(it.isPrintDetail)
            when (it.invoiceType) {
                2 -> rgPrintDevice.check(rbPhoneCode.id)
                3 -> rgPrintDevice.check(rbDonateCode.id)
                4 -> rgPrintDevice.check(rbPersonCode.id)
                5 -> rgPrintDevice.check(rbJustWrite.id)
            }
            // For type 1 the value goes to the company code field, otherwise to the carrier field.
            // This matches where the confirm handler took it from.
            if (it.invoiceValue.isNotEmpty()) {
                if (it.invoiceType != 1) {
                    etDeviceValue.setText(Editable.Factory.getInstance().newEditable(it.invoiceValue))
                } else {
                    cmvCompanyCode.setRightEtValue(it.invoiceValue)
                }
            }
        }
        // Applies the same rule as the print switch listener, directly from the restored switch
        // state.
        llPrintDevice.visibility = if (cmvSwitchPrintInvoice.rightSwitchBtnStatus) View.GONE else View.VISIBLE
    }
}
