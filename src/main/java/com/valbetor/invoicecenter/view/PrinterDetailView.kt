/*
 * Shows a PrinterDetailInfo as getPrinterDetail returns it, plus a plain text message callback.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.protocol.PrinterDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface PrinterDetailView : BaseView {

    fun showPrinterDetail(printerDetail: PrinterDetailInfo)

    fun showMessage(message : String)
}
