/*
 * Callbacks for the invoice setup screen, built on BaseView. Each show method takes the matching
 * InvoiceApi result type: InvoiceShopBean, an InvoiceNumberBean list, InvoiceUserBean, a
 * LoveCodeBean list and a VehTypeBean list. onSetupEmpty takes no arguments, so it only signals.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUserBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.invoice.VehTypeBean
import com.valbetor.baselibrary.mvp.view.BaseView

interface InvoiceSetupView : BaseView {

    fun showInvoiceShop(invoiceShop: InvoiceShopBean)

    fun showInvoiceNumbers(invoiceNumbers: List<InvoiceNumberBean>)

    fun showInvoiceUser(invoiceUser: InvoiceUserBean)

    fun showLoveCodes(loveCodes: List<LoveCodeBean>)

    fun showVehTypes(vehTypes: List<VehTypeBean>)

    fun onSetupEmpty()
}
