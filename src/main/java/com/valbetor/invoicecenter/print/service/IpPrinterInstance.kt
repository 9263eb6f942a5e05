/*
 * Renders one kind of receipt for a single network printer and pushes the bytes to it. Each public
 * method follows the same path: it builds a formatter from the printer settings, renders the
 * document into a list of byte arrays, and sends them through SocketSender to printIp. On success
 * it posts a PrintMsgEvent; on any exception it posts a connection-error event instead. Invoices
 * also keep a status in Room so that failed ones stay stored and are removed after a later
 * successful print.
 */
package com.valbetor.invoicecenter.print.service

import android.graphics.Bitmap
import android.util.Log
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.event.PrintMsgEvent
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.data.beans.NoteType
import com.valbetor.invoicecenter.print.support.PrinterFactory
import com.valbetor.invoicecenter.ticket.TextBitmapRenderer
import org.greenrobot.eventbus.EventBus

class IpPrinterInstance(private val printerInfo: PrinterInfo) {
    /**
     * Companion state is shared by every instance and every printer. PrinterService reads
     * ticketSetModel.printCount to decide how many copies to queue on the N5 path.
     */
    companion object {
        var bitmap: Bitmap? = null
        var ticketSetModel: TicketSetModel = TicketSetModel()
    }

    fun printShiftNote(shiftInfo: ShiftInfo) {
        try {
            val textBitmapRenderer = TextBitmapRenderer
            // The formatter is built from this instance's printerInfo on every call, and nothing
            // is cached between prints.
            val printerFormatter = PrinterFactory.createFormatter(printerInfo)
            val dataWithSpaces = textBitmapRenderer.buildShiftReceipt(shiftInfo, printerFormatter)
            // If the renderer returns an empty list, nothing is sent and no event is posted. Only
            // a debug log is written, so the UI gets no feedback.
            if (dataWithSpaces.isNotEmpty()) {
                // sendData throws on a connection or write failure, so the success event below is
                // posted only after every chunk has been written and flushed.
                SocketSender.sendData(printerInfo.printIp, dataWithSpaces)
                EventBus.getDefault().post(
                    PrintMsgEvent(
                        BaseApplication.context.getString(R.string.print_success),
                        "打印交接班", "--", "--"
                    )
                )
            } else {
                Log.d("IPPrinterInstance===>", "交接班小票打印数据为空!!!无法打印")
            }
        } catch (ex: Exception) {
            // Every exception lands here, whether it came from the formatter, the renderer or the
            // socket, and each one is reported to the user as a connection error.
            showConnectError(
                NoteType.ShiftNote.noteName,
                "打印交接班",
                "--",
                ""
            )
            Log.e("IPPrinterInstance===>", "交接班小票打印失败失败了!")
            ex.printStackTrace()
        }
    }

    fun printOrderDetail(orderDetailInfo: OrderDetailInfo) {
        try {
            val textBitmapRenderer = TextBitmapRenderer
            val printerFormatter = PrinterFactory.createFormatter(printerInfo)
            val dataWithSpaces = textBitmapRenderer.buildOrderReceipt(orderDetailInfo, printerFormatter)
            if (dataWithSpaces.isNotEmpty()) {
                SocketSender.sendData(printerInfo.printIp, dataWithSpaces)
                // The orderNo is passed as the third event field in both the success and the error
                // event, so the UI can match the message to its order.
                EventBus.getDefault().post(
                    PrintMsgEvent(
                        BaseApplication.context.getString(R.string.print_success),
                        "打印收银小票",
                        orderDetailInfo.orderNo, "--"
                    )
                )
            } else {
                Log.d("IPPrinterInstance===>", "收银小票打印数据为空!!!无法打印")
            }
        } catch (ex: Exception) {
            showConnectError(
                NoteType.ReceiptNote.noteName,
                "打印收银小票",
                orderDetailInfo.orderNo,
                ""
            )
            Log.e("IPPrinterInstance===>", "收银小票打印失败失败了!")
            ex.printStackTrace()
        }
    }

    fun printDailyNote(shiftInfo: ShiftInfo) {
        try {
            val textBitmapRenderer = TextBitmapRenderer
            val printerFormatter = PrinterFactory.createFormatter(printerInfo)
            val dataWithSpaces = textBitmapRenderer.buildRevenueReceipt(shiftInfo, printerFormatter)
            if (dataWithSpaces.isNotEmpty()) {
                SocketSender.sendData(printerInfo.printIp, dataWithSpaces)
                EventBus.getDefault().post(
                    PrintMsgEvent(
                        BaseApplication.context.getString(R.string.print_success),
                        "打印日结", "--", "--"
                    )
                )
            } else {
                Log.d("IPPrinterInstance===>", "日结小票打印数据为空!!!无法打印")
            }
        } catch (ex: Exception) {
            showConnectError(
                NoteType.DailyNote.noteName,
                "打印日结",
                "--",
                ""
            )
            Log.e("IPPrinterInstance===>", "日结小票打印失败失败了!")
            ex.printStackTrace()
        }
    }

    fun printInvoice(invoiceInfo: InvoiceInfo) {
        try {
            val textBitmapRenderer = TextBitmapRenderer
            // Invoices use createDefaultFormatter instead of createFormatter.
            val printerFormatter = PrinterFactory.createDefaultFormatter(printerInfo)
            val dataWithSpaces = textBitmapRenderer.buildInvoiceReceipt(invoiceInfo, printerFormatter)
            if (dataWithSpaces.isNotEmpty()) {
                SocketSender.sendData(printerInfo.printIp, dataWithSpaces)
                EventBus.getDefault().post(
                    PrintMsgEvent(
                        BaseApplication.context.getString(R.string.print_success),
                        "打印发票",
                        invoiceInfo.orderId,
                        invoiceInfo.invoiceNumber
                    )
                )
                // Status 3 marks an invoice that failed earlier and was saved. Once it prints
                // successfully, its stored copy is deleted. An invoice printed with status 0 is
                // never stored or deleted here.
                if (invoiceInfo.status == 3) {
                    RoomDbManager.INSTANCE.deleteInvoiceInfo(invoiceInfo)
                }
            } else {
                Log.d("IPPrinterInstance===>", "发票打印数据为空!!!无法打印")
            }
        } catch (ex: Exception) {
            showConnectError(
                NoteType.InvoiceNote.noteName,
                "打印发票",
                invoiceInfo.orderId,
                invoiceInfo.invoiceNumber
            )
            // A first failure of a status 0 invoice saves it as status 3. An invoice already at 3
            // (a failed reprint) is not saved again and keeps its stored row.
            if (invoiceInfo.status == 0) {
                invoiceInfo.status = 3
                RoomDbManager.INSTANCE.saveInvoiceInfo(invoiceInfo)
            }
            Log.e("IPPrinterInstance===>", "发票打印失败失败了!")
            ex.printStackTrace()
        }
    }

    /**
     * Inserts noteName into the localized connect-error template with String.format. The title,
     * orderNo and invoiceNumber are passed through unchanged to the event.
     */
    private fun showConnectError(noteName: String, title: String, orderNo: String, invoiceNumber: String) {
        EventBus.getDefault().post(
            PrintMsgEvent(
                String.format(BaseApplication.context.getString(R.string.connect_error_pls_check), noteName),
                title, orderNo, invoiceNumber
            )
        )
    }
}
