/*
 * Lists the configured printers using the MVP pattern. initParams builds the injection component,
 * which fills mPresenter, and then hands this activity to the presenter as its view. Every
 * onResume asks the presenter to load printers, and the presenter answers through showPrinterList.
 * showPrinterList fills the adapter and passes the same list to PrinterService.
 */
package com.valbetor.invoicecenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.PrinterListPresenter
import com.valbetor.invoicecenter.view.PrinterListView
import com.valbetor.invoicecenter.print.service.PrinterService
import com.valbetor.invoicecenter.ui.adapter.PrinterAdapter
import kotlinx.android.synthetic.main.activity_printer_set.*
import org.jetbrains.anko.startActivity

class PrinterSetActivity : BaseMvpActivity<PrinterListPresenter>(), PrinterListView {

    override fun getLayoutId(): Int {
        return R.layout.activity_printer_set
    }

    override fun initParams() {
        val inject = InvoiceComponentImpl.create()
        inject.appComponent(activityComponent)
        // inject(this) fills mPresenter, so the mView assignment on the next line must come after
        // it.
        inject.invoiceModule(InvoiceServiceModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        rvPrinter.layoutManager = LinearLayoutManager(this)
        printerAdapter = PrinterAdapter()
        // Tapping a row opens the editor and passes the printer's printId under the "KEY_STAFF_ID"
        // key. The add button opens the same screen with no extras.
        printerAdapter.setOnItemClickListener { adapter, view, position ->
            val item = printerAdapter.getItem(position)!!
            startActivity<ModifyPrinterActivity>("KEY_STAFF_ID" to item.printId)
        }
        rvPrinter.adapter = printerAdapter
        btAddPrinter.setOnClick {
            startActivity<ModifyPrinterActivity>()
        }
    }

    override fun showPrinterList(printerList: List<PrinterInfo>) {
        printerAdapter.setNewData(printerList)
        // PrinterService receives the same list that is displayed, so its printer set follows each
        // reload.
        PrinterService.setPrinterInfos(printerList)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets changes made in ModifyPrinterActivity appear when the
        // user comes back.
        mPresenter.loadPrinters()
    }

    /**
     * The adapter is assigned in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var printerAdapter: PrinterAdapter

}
