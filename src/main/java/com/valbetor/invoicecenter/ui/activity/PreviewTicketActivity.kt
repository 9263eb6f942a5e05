/*
 * Shows a preview of a printed receipt in which each section is shown or hidden according to a
 * ticket settings model passed in the launching intent. onCreate inflates the layout, reads the
 * model, sets up the status bar, and then calls applyTicketFlags. applyTicketFlags must run after
 * setContentView because it reaches the views through the synthetic layout references.
 */
package com.valbetor.invoicecenter.ui.activity

import android.os.Bundle
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.invoicecenter.R
import kotlinx.android.synthetic.main.activity_preview_ticket.*

class PreviewTicketActivity : BaseActivity() {

    private var ticketModel: TicketSetModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_ticket)
        // The extra must be present and must be a TicketSetModel, because the non-null cast fails
        // on null or on another type.
        ticketModel = intent.getSerializableExtra("KEY_TICKET_MODEL") as TicketSetModel
        //状态栏颜色
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        applyTicketFlags()
    }

    fun applyTicketFlags() {
        // Each flag must equal exactly "on" for its view to be visible; any other value, including
        // null, sets the view to GONE, so it takes no space.
        ticketModel?.apply {
            ivLogo.visibility = if (braLogoFlag == "on") View.VISIBLE else View.GONE
            tvShopName.visibility = if (braNameFlag == "on") View.VISIBLE else View.GONE
            ivCodeBar.visibility = if (orderBarcodeFlag == "on") View.VISIBLE else View.GONE
            tvOrderNo.visibility = if (orderNoFlag == "on") View.VISIBLE else View.GONE
            tvOrderTime.visibility = if (orderTimeFlag == "on") View.VISIBLE else View.GONE
            tvTelNo.visibility = if (braTelFlag == "on") View.VISIBLE else View.GONE
            tvNetAdd.visibility = if (eshopUrlFlag == "on") View.VISIBLE else View.GONE
            tvShopAdd.visibility = if (braAddrFlag == "on") View.VISIBLE else View.GONE
            tvCashier.visibility = if (cashierFlag == "on") View.VISIBLE else View.GONE
            tvGuider.visibility = if (saleEmpFlag == "on") View.VISIBLE else View.GONE
            tvBuyerName.visibility = if (memNameFlag == "on") View.VISIBLE else View.GONE
            tvBuyerTel.visibility = if (memMobileFlag == "on") View.VISIBLE else View.GONE
            tvBuyerInt.visibility = if (memIntegralFlag == "on") View.VISIBLE else View.GONE
            tvRemark.visibility = if (remarkFlag == "on") View.VISIBLE else View.GONE
            tvFoot.visibility = if (footerFlag == "on") View.VISIBLE else View.GONE
            // The divider is shown only when all three member fields are on; for example, name on,
            // mobile on and integral off hides it.
            tvLine.visibility = if (memNameFlag == "on" && memMobileFlag == "on" && memIntegralFlag == "on")
                View.VISIBLE else View.GONE
            // The footer text is set even when the footer flag has hidden the view.
            tvFoot.text = footerContent
        }
    }

}
