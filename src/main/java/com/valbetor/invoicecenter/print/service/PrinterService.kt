/*
 * Singleton entry point for all printing: it chooses between the N5 built-in printer and a
 * configured network printer, and queues the job on the shared SingleExecutor. The N5 printer is
 * used when the device reports isN5 and the preference SP_N5_USE_OUT_PRINTER is not true.
 * Otherwise findPrinter picks the network printer that is set up for the note type and hands it to
 * a new IpPrinterInstance. The printer list is static state that must be supplied through
 * setPrinterInfos before any network printing can succeed.
 */
package com.valbetor.invoicecenter.print.service

import android.util.Log
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.CardPaySignPrintData
import com.valbetor.baselibrary.data.event.PrintMsgEvent
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.utils.NetworkUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.data.beans.NoteType
import org.greenrobot.eventbus.EventBus

class PrinterService private constructor() {
    companion object {
        /**
         * Stays null until setPrinterInfos is called. While it is null, every lookup fails and
         * posts the has_no_printer event.
         */
        private var printerInfos: List<PrinterInfo>? = null
        val instance: PrinterService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrinterService() }
        fun setPrinterInfos(printerList: List<PrinterInfo>?) {
            printerInfos = printerList
        }
    }

    fun printShiftNote(shiftInfo: ShiftInfo) {
        SingleExecutor.instance.execute {
            // The device and preference check runs inside the executor task, so it reads the
            // preference when the job runs, not when it is queued.
            if (BaseApplication.context.isN5 && !PreferenceUtils.getBoolean("SP_N5_USE_OUT_PRINTER")) N5PrinterInstance.instance.printShiftHandover(shiftInfo)
            else findPrinter(NoteType.ShiftNote)?.let {
                IpPrinterInstance(it).printShiftNote(shiftInfo)
            }
        }
    }

    fun printCardPaySign(cardPaySignPrintData: CardPaySignPrintData) {
        SingleExecutor.instance.execute {
            // There is no else branch, so on non-N5 devices a card signature slip is silently
            // dropped and no event is posted.
            if (BaseApplication.context.isN5) N5PrinterInstance.instance.printPayReceipt(cardPaySignPrintData)
        }
    }

    fun printOrderDetail(orderDetailInfo: OrderDetailInfo) {
        // Unlike the other methods, this one checks the device and preference on the caller's
        // thread, before anything is queued.
        if (BaseApplication.context.isN5 && !PreferenceUtils.getBoolean("SP_N5_USE_OUT_PRINTER")) {
            // Each copy is queued as its own task. For example, a printCount of 2 gives two
            // back-to-back N5 prints, while 0 or less prints nothing and posts no event. The
            // network path below always queues exactly one print.
            for (i in 0 until IpPrinterInstance.ticketSetModel.printCount) {
                SingleExecutor.instance.execute {
                    N5PrinterInstance.instance.printOrderReceipt(orderDetailInfo)
                }
            }

        } else {
            SingleExecutor.instance.execute {
                findPrinter(NoteType.ReceiptNote)?.let {
                    IpPrinterInstance(it).printOrderDetail(orderDetailInfo)
                }
            }
        }
    }

    fun printDailyNote(shiftInfo: ShiftInfo) {
        SingleExecutor.instance.execute {
            if (BaseApplication.context.isN5 && !PreferenceUtils.getBoolean("SP_N5_USE_OUT_PRINTER")) N5PrinterInstance.instance.printShiftSummary(shiftInfo)
            else findPrinter(NoteType.DailyNote)?.let {
                IpPrinterInstance(it).printDailyNote(shiftInfo)
            }
        }
    }

    fun printInvoice(invoiceInfo: InvoiceInfo) {
        SingleExecutor.instance.execute {
            if (BaseApplication.context.isN5 && !PreferenceUtils.getBoolean("SP_N5_USE_OUT_PRINTER")) N5PrinterInstance.instance.printInvoiceAndMain(invoiceInfo)
            else findPrinter(NoteType.InvoiceNote, invoiceInfo)?.let {
                IpPrinterInstance(it).printInvoice(invoiceInfo)
            }
        }
    }

    /**
     * Scans the printers in list order and stops at the first one whose noteInfoVoList has an
     * entry with a matching noteCode. That printer alone decides the result.
     */
    private fun findPrinter(invoiceNote: NoteType, invoiceInfo: InvoiceInfo? = null): PrinterInfo? {
        printerInfos?.let {
            for (printerInfo in it) {
                val noteInfo = printerInfo.noteInfoVoList?.firstOrNull {
                    it.noteCode == invoiceNote.noteCode
                }
                noteInfo?.let {
                    // A subnet mismatch returns null at once, without trying later printers. For
                    // example, with [B: has the invoice note, other subnet; C: has the invoice
                    // note, same subnet], the result is null and C is never used.
                    if (!NetworkUtils.isSameSubnet(printerInfo.printIp, BaseApplication.context)) {
                        EventBus.getDefault().post(PrintMsgEvent(BaseApplication.context.getString(R.string.net_not_in_one_wifi), "--", "--", "--"))
                        invoiceInfo?.apply {
                            if (invoiceInfo.status == 0) {
                                invoiceInfo.status = 3
                                RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo)
                            }
                        }
                        return null
                    } else return printerInfo
                }
            }
        }
        // Reached when the list is null or empty, or when no printer has an entry for this note
        // type.
        EventBus.getDefault().post(
            PrintMsgEvent(
                String.format(BaseApplication.context.getString(R.string.has_no_printer), invoiceNote.noteName),
                "--", "--", "--"
            )
        )
        // Applies the same rule as a failed IpPrinterInstance.printInvoice: a status 0 invoice
        // becomes status 3 and is saved.
        invoiceInfo?.apply {
            if (invoiceInfo.status == 0) {
                invoiceInfo.status = 3
                RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo)
            }
        }
        Log.e("PrinterService===>", "没有找到打印 ${invoiceNote.noteName}的打印机")
        return null
    }

}
