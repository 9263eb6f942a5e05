/*
 * Settings menu for invoicing with two entries: one opens the account login screen and the other
 * opens the default invoice settings screen.
 */
package com.valbetor.invoicecenter.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.invoicecenter.R
import kotlinx.android.synthetic.main.activity_print_setting.*
import org.jetbrains.anko.startActivity

class InvoiceSetActivity : BaseActivity() {
    /**
     * The layout must be set before the synthetic headerBar is touched, and the immersion bar is
     * initialized before the header is fitted beneath it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_setting)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        initData()
    }


    /**
     * Labels are assigned in code, so any text in the layout for these entries is replaced each
     * time this runs.
     */
    fun initData() {
        headerBar.setTitle(getString(R.string.invoice_set))
        cmvTicketModel.setLeftTitleText(getString(R.string.invoice_login))
        cmvPrinterSet.setLeftTitleText(getString(R.string.invoice_default_msg))

        cmvTicketModel.setOnClick {
            startActivity<InvoiceLoginActivity>()
        }

        cmvPrinterSet.setOnClick {
            startActivity<WriteInvoiceDefaultSetActivity>()
        }
    }
}
