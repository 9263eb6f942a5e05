/*
 * Edits an existing network printer or creates a new one, chosen by whether a non-blank
 * "KEY_STAFF_ID" extra was passed in. In modify mode it asks the presenter for the printer's
 * details, which come back through showPrinterDetail, and it offers deletion from the header bar.
 * Tickets are picked in NoteListActivity; the list returns through onActivityResult and is
 * flattened by joinNoteNamesAndIds into comma-separated name and id strings. Device brand and
 * paper size come from action sheets. Save validates the inputs, builds a PrinterInfo and sends it
 * to updatePrinter or addPrinter, and showMessage shows the presenter's reply and closes the
 * screen.
 */
package com.valbetor.invoicecenter.ui.activity

import android.content.Intent
import android.widget.Toast
import com.bigkoo.alertview.AlertView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.data.protocol.PrinterDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.PrinterPresenter
import com.valbetor.invoicecenter.view.PrinterDetailView
import kotlinx.android.synthetic.main.activity_modify_printer.*
import org.jetbrains.anko.startActivityForResult

class ModifyPrinterActivity : BaseMvpActivity<PrinterPresenter>(), PrinterDetailView {

    /**
     * The current ticket selection. It is replaced in full by each result from the note list and
     * sent back to that list so it can pre-check entries.
     */
    private val noteInfos = mutableListOf<NoteInfo>()
    /**
     * Blank means add mode. Non-blank means modify mode, and the value is sent as printId.
     */
    private var staffId = ""
    private var deviceBrand = ""
    private var paperSize = ""
    /**
     * Both builders are rebuilt by joinNoteNamesAndIds. An empty noteNameIds blocks saving.
     */
    private var noteNames = StringBuilder()
    private var noteNameIds = StringBuilder()

    override fun getLayoutId(): Int = R.layout.activity_modify_printer

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 225 is handled, which is the code NoteListActivity sets from its save
        // button. The request code is not checked, and leaving the list without saving keeps the
        // current selection.
        if (resultCode == 225) {
            noteInfos.clear()
            // The returned list replaces the previous selection rather than adding to it.
            noteInfos.addAll(data?.getSerializableExtra("KEY_NOTE") as List<NoteInfo>)
            joinNoteNamesAndIds()
            mmvChoosePrintTicket.setRightValue(noteNames.toString())
        }
    }

    override fun initParams() {
        // The component build injects mPresenter into this activity, so setView must come after
        // inject.
        InvoiceComponentImpl.create()
            .appComponent(activityComponent)
            .invoiceModule(InvoiceServiceModule())
            .build().inject(this)
        mPresenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        // The hasExtra guard keeps staffId as "" when the activity is opened to add a printer.
        if (intent.hasExtra("KEY_STAFF_ID")) {
            staffId = intent.getStringExtra("KEY_STAFF_ID")
        }
        if (staffId.isNotBlank()) {
            btAddPrinter.text = getString(R.string.save)
            headerBar.setTitle(getString(R.string.modify_printer))
            // The presenter reports the loaded printer back through showPrinterDetail, which fills
            // the form fields.
            mPresenter.loadPrinterDetail(staffId)

            headerBar.setRight(getString(R.string.delete_str), object : HeaderBar.OnRightClickListener {
                override fun onClick() {
                    SimpleDialog.Builder(this@ModifyPrinterActivity, 2).apply {
                        setMsg(getString(R.string.sure_delete_printer))
                        setConfirmListener(object : SimpleDialog.OnConfirmListener {
                            override fun onConfirm(inputStr: String) {
                                mPresenter.deletePrinter(staffId)
                            }
                        })
                    }.build().show()
                }
            })
        }

        mmvChoosePrintTicket.setOnClick {
            // Sends the current selection under "KEY_NOTE2" so the list opens with those tickets
            // marked.
            startActivityForResult<NoteListActivity>(
                126,
                "KEY_NOTE2" to noteInfos
            )
        }
        mmvPrinterType.setOnClick {
            // 设备类型
            showPrinterTypeDialog()
        }
        mmvPrinterPaper.setOnClick {
            // 纸张类型
            showPaperSizeDialog()
        }
        btAddPrinter.setOnClick {
            val name = mmvPrinterName.getRightEdValue()
            val ip = mmvPrinterIp.getRightEdValue()
            // The checks run in this order and only the first failure shows a toast. For example,
            // with both name and IP empty, only the name prompt appears. The IP format is checked
            // last, after every field is known to be present.
            when {
                noteNameIds.isEmpty() -> {
                    Toast.makeText(this@ModifyPrinterActivity, getString(R.string.choose_want_print), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClick
                }
                name.isEmpty() -> {
                    Toast.makeText(this@ModifyPrinterActivity, getString(R.string.input_printer_name), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClick
                }
                ip.isEmpty() -> {
                    Toast.makeText(this@ModifyPrinterActivity, getString(R.string.input_printer_ip_add), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClick
                }
                deviceBrand.isEmpty() -> {
                    Toast.makeText(this@ModifyPrinterActivity, getString(R.string.pls_choose_printer_type), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClick
                }
                paperSize.isEmpty() -> {
                    Toast.makeText(this@ModifyPrinterActivity, getString(R.string.pls_choose_printer_pape), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClick
                }
                !AppUtils.isIpAddress(ip) -> {
                    Toast.makeText(this@ModifyPrinterActivity, getString(R.string.input_good_printer_ip), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClick
                }
            }

            // The connection type is always "Socket". In add mode printId is the empty staffId.
            val printerInfo = PrinterInfo().apply {
                printId = staffId
                connectType = "Socket"
                printName = name
                printIp = ip
                paperSize = this@ModifyPrinterActivity.paperSize
                deviceBrand = this@ModifyPrinterActivity.deviceBrand
                noteIds = this@ModifyPrinterActivity.noteNameIds.toString()
            }
            // The same staffId test as in initView picks between update and add.
            if (staffId.isNotBlank()) {
                mPresenter.updatePrinter(printerInfo)
            } else {
                mPresenter.addPrinter(printerInfo)
            }

        }
    }

    // 拼接已选票据的名称和ID，以逗号分隔
    private fun joinNoteNamesAndIds() {
        // Example: notes (A,1) and (B,2) build ",A,B" and ",1,2", and substring(1) turns these
        // into "A,B" and "1,2". An empty list leaves both builders empty, which save then rejects.
        noteNames.clear()
        noteNameIds.clear()
        noteInfos.forEach {
            noteNames.append("," + it.noteName)
            noteNameIds.append("," + it.noteId)
        }
        if (noteNames.isNotEmpty()) {
            // New builders replace the old ones, which is why these fields are var.
            noteNames = StringBuilder(noteNames.substring(1))
            noteNameIds = StringBuilder(noteNameIds.substring(1))
        }
    }

    override fun showPrinterDetail(printerInfo: PrinterDetailInfo) {
        // A null list leaves the selection unchanged. Otherwise its notes are appended to
        // noteInfos before joining.
        printerInfo.noteInfoVoList?.let {
            noteInfos.addAll(it)
            joinNoteNamesAndIds()
            mmvChoosePrintTicket.setRightValue(noteNames.toString())
        }

        mmvPrinterName.setRightEtValue(printerInfo.printName)
        deviceBrand = printerInfo.deviceBrand
        paperSize = printerInfo.paperSize
        mmvPrinterType.setRightValue(deviceBrand)
        mmvPrinterPaper.setRightValue(paperSize)
        mmvPrinterIp.setRightEtValue(printerInfo.printIp)
    }

    private fun showPrinterTypeDialog() {
        AlertView(
            null, null,
            getString(R.string.cancel),
            null,
            resources.getStringArray(R.array.printer_type),
            this,
            AlertView.Style.ActionSheet
        ) { _, position ->
            if (position in 0..1) {
                // Only positions 0 and 1 are accepted, so only the first two entries of
                // printer_type can be chosen. Cancel or any other position leaves deviceBrand
                // unchanged.
                deviceBrand = resources.getStringArray(R.array.printer_type)[position]
                mmvPrinterType.setRightValue(deviceBrand)
            }
        }.show()

    }

    private fun showPaperSizeDialog() {
        AlertView(
            null, null,
            getString(R.string.cancel),
            null,
            resources.getStringArray(R.array.printer_paper_size),
            this,
            AlertView.Style.ActionSheet
        ) { _, position ->
            if (position in 0..1) {
                // As with the printer type, only the first two printer_paper_size entries are
                // accepted.
                paperSize = resources.getStringArray(R.array.printer_paper_size)[position]
                mmvPrinterPaper.setRightValue(paperSize)
            }
        }.show()

    }


    /**
     * Every presenter message closes the screen after the toast, so any reported result ends
     * editing.
     */
    override fun showMessage(tipString: String) {
        Toast.makeText(this, tipString, Toast.LENGTH_SHORT).show()
        finish()
    }
}
