/*
 * Shows the print settings screen. Two rows open the ticket template screen and the printer list
 * screen. A switch, shown only on N5 devices, stores whether to use an external printer. The
 * listener writes the switch value to preferences under "SP_N5_USE_OUT_PRINTER", and the switch is
 * set again from that stored value on each window focus change.
 */
package com.valbetor.invoicecenter.ui.activity

import android.os.Bundle
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.invoicecenter.R
import kotlinx.android.synthetic.main.activity_print_setting.*
import org.jetbrains.anko.startActivity

class PrinteSetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_setting)
        //状态栏颜色
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        cmvTicketModel.setOnClick {
            startActivity<TicketModelSetActivity>()
        }
        cmvPrinterSet.setOnClick {
            startActivity<PrinterSetActivity>()
        }
        initN5Switch()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        logD("22===" + PreferenceUtils.getBoolean("SP_N5_USE_OUT_PRINTER"))
        // Reading the stored value again on every focus change keeps the switch matched to
        // preferences when the user returns from another screen.
        cmvN5PrinterSet.setRightSwitchBtnStatus(
            PreferenceUtils.getBoolean("SP_N5_USE_OUT_PRINTER"))
    }

    fun initN5Switch() {
        // On devices that are not N5 the row is GONE, but its listener is still attached below.
        cmvN5PrinterSet.visibility = if (BaseApplication.context.isN5) {
            View.VISIBLE;
        } else {
            View.GONE;
        }
        // Each toggle writes straight to preferences; buttonView is not used.
        cmvN5PrinterSet.setSwitchListener { buttonView, isChecked ->
            PreferenceUtils.putBoolean("SP_N5_USE_OUT_PRINTER", isChecked)
            logD("11===" + isChecked)
        }
    }

}
