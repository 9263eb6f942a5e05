/*
 * Stores three on/off preferences that decide whether invoices are written, printed and printed
 * with detail. The switches are refilled from PreferenceUtils every time the window gains focus,
 * and the save button writes all three values back, then closes the screen.
 */
package com.valbetor.invoicecenter.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.invoicecenter.R
import kotlinx.android.synthetic.main.activity_invoice_default_set.*
import org.jetbrains.anko.toast

/**
 * 功能描述 :打印小票设置
 */
class WriteInvoiceDefaultSetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_default_set)
        // The builder goes into the inherited immersionBar field and is initialised before the
        // title bar is offset.
        val immersionBar = ImmersionBar.with(this)
        this.immersionBar = immersionBar
        this.immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        initData()
    }

    fun initData() {
        // Nothing is stored until this button is pressed. All three values are written, then a
        // toast shows and the activity finishes.
        btSave.setOnClick {
            PreferenceUtils.putBoolean("SP_IS_WRITE_INVOICE", cmvSwitchWriteInvoice.rightSwitchBtnStatus)
            PreferenceUtils.putBoolean("SP_IS_PRINT_INVOICE", cmvSwitchPrintInvoice.rightSwitchBtnStatus)
            PreferenceUtils.putBoolean("SP_IS_PRINT_INVOICE_DETAIL", cmvSwitchPrintDetail.rightSwitchBtnStatus)
            toast(getString(R.string.modify_success))
            finish()
        }
    }

    /**
     * This runs on every focus change, not just once. Reopening focus, for example after a dialog,
     * resets any unsaved toggles to the stored values. A missing key counts as true.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val isWriteInvoice = PreferenceUtils.getBooleanOrDefault("SP_IS_WRITE_INVOICE", true)
        val isPrintInvoice = PreferenceUtils.getBooleanOrDefault("SP_IS_PRINT_INVOICE", true)
        val isPrintInvoiceDetail = PreferenceUtils.getBooleanOrDefault("SP_IS_PRINT_INVOICE_DETAIL", true)
        cmvSwitchWriteInvoice.rightSwitchBtnStatus = isWriteInvoice
        cmvSwitchPrintInvoice.rightSwitchBtnStatus = isPrintInvoice
        cmvSwitchPrintDetail.rightSwitchBtnStatus = isPrintInvoiceDetail
    }
}
