/*
 * Shows the PrinterInfo list, the same type InvoiceApi.getPrinterList emits.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface PrinterListView : BaseView {

    fun showPrinterList(printerList: List<PrinterInfo>)
}
