/*
 * Receives the InvoiceSimpleInfo list, the same type InvoiceApi.getInvoiceSimpleList emits.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.invoicecenter.data.protocol.InvoiceSimpleInfo

interface InvoiceSimpleListView : BaseView {

    fun showInvoiceSimpleList(invoiceSimpleList: List<InvoiceSimpleInfo>)
}
