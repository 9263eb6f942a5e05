/*
 * Shows a NetInvoiceInfo as getNetInvoice returns it, plus a separate no-argument completion
 * callback.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.protocol.NetInvoiceInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface NetInvoiceView : BaseView {

    fun showNetInvoice(netInvoiceInfo: NetInvoiceInfo)

    fun onLoadComplete()
}
