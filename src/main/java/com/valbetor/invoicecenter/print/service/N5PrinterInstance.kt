/*
 * Serialises print jobs on the N5 printer through a single shared instance and a busy flag. Each
 * public print method claims the printer with `acquirePrinter`. If the printer is busy, the method
 * sleeps 1.6 to 2.6 s on the calling thread, bumps the wait counter and calls itself again. Once
 * claimed, the data goes to the matching `TicketPrinter` call with a listener. The listener posts
 * a `PrintMsgEvent` on `EventBus` carrying either the success text or a mapped error text. It then
 * clears the flag and counter so the next waiting call can claim the printer.
 */
package com.valbetor.invoicecenter.print.service

import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.beans.CardPaySignPrintData
import com.valbetor.baselibrary.data.event.PrintMsgEvent
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.utils.AppLogger
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.ticket.TicketPrinter
import com.dorvovan.oaf.apiv3.device.printer.OnPrintListener
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus

class N5PrinterInstance private constructor() {

    /**
     * Set to true only inside `acquirePrinter` under the lock; cleared without the lock by print
     * callbacks and by the forced reset, which is why it is volatile.
     */
    @Volatile
    private var isPrinterBusy = false
    /**
     * Counts consecutive busy waits and is reset to 0 when a print callback fires or the wait
     * limit is reached.
     */
    @Volatile
    private var isPrinterBusyCount = 0

    companion object {
        /**
         * A synchronized lazy delegate together with the private constructor gives one instance
         * for the process, even if several threads touch `instance` first at the same time.
         */
        val instance: N5PrinterInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            N5PrinterInstance()
        }
    }

    /**
     * Blocks the caller while the printer is busy, but returns as soon as the job is handed to
     * `TicketPrinter`; the result arrives later through the listener.
     */
    fun printShiftSummary(shiftInfo: ShiftInfo) {
        AppLogger.logDebug("打印日结===>N5 isPrinterBusy:${isPrinterBusy},isPrinterBusyCount:$isPrinterBusyCount")
        // `acquirePrinter` both tests and sets the flag, so a false result means another job holds
        // the printer and a true result means this call now owns it.
        when (!acquirePrinter()) {
            true -> {
                // 打印机忙碌，延时后重试
                Thread.sleep((1600L..2600L).random())
                // 等待次数超过上限后，重置忙碌状态
                isPrinterBusyCount++
                if (isPrinterBusyCount > 10) {
                    // After 11 waits (about 17.6 to 28.6 s) the flag is forced off, and the next
                    // recursion starts a new job even if the old callback never fired. The counter
                    // is reset here as well, so the next wait limit counts from zero.
                    isPrinterBusy = false
                    isPrinterBusyCount = 0
                }
                // Each retry adds a stack frame; after a forced reset the next attempt usually
                // succeeds, though any other caller reaching `acquirePrinter` first takes the
                // printer instead.
                printShiftSummary(shiftInfo)
            }
            else -> {
                // The flag stays true from here until `onPrintResult` runs, which is what makes
                // other print calls wait.
                TicketPrinter.printShiftSummary(
                    shiftInfo, object : OnPrintListener {
                        override fun onPrintResult(retCode: Int) {
                            // Only 0 counts as success; every other code, positive or negative,
                            // goes to `printErrorMessage`.
                            if (retCode == 0) {
                                // Shift summaries have no order, so "--" fills the third event
                                // field, where the receipt methods pass an order number.
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        getString(R.string.print_success), "打印日结", "--", ""
                                    )
                                )
                                // This sleep runs before the flag is cleared, so after a
                                // successful job the printer stays claimed for another 3 s and
                                // waiting callers keep retrying.
                                Thread.sleep((3000).toLong())
                            } else {
                                // Failures skip the 3 s hold, so the printer is released
                                // immediately after the event is posted.
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        String.format(
                                            getString(R.string.n5_print_fail),
                                            printErrorMessage(retCode)
                                        ),
                                        "打印日结",
                                        "--",
                                        ""
                                    )
                                )
                            }
                            // 更新打印机状态
                            isPrinterBusy = false
                            // The wait counter is reset here on success and failure alike, and
                            // also at the wait limit.
                            isPrinterBusyCount = 0
                        }
                    }
                )
            }
        }
    }

    /**
     * Follows the same claim, wait and release protocol for a card-payment signature slip; both
     * the order and the device payment result come from the sign data.
     */
    fun printPayReceipt(cardPaySignPrintData: CardPaySignPrintData) {
        AppLogger.logDebug("打印签名小票===>N5 isPrinterBusy:${isPrinterBusy},isPrinterBusyCount:$isPrinterBusyCount")
        when (!acquirePrinter()) {
            true -> {
                // 打印机忙碌，延时后重试
                Thread.sleep((1600L..2600L).random())
                // 等待次数超过上限后，重置忙碌状态
                isPrinterBusyCount++
                if (isPrinterBusyCount > 10) {
                    // Same forced release as in the shift summary; it is shared state, so a reset
                    // here also frees a printer claimed by any other print method.
                    isPrinterBusy = false
                    isPrinterBusyCount = 0
                }
                printPayReceipt(cardPaySignPrintData)
            }
            else -> {
                // The event's order field uses `orderDetailInfo.orderNo` from the same sign data
                // that is printed.
                TicketPrinter.printPayReceipt(
                    cardPaySignPrintData.orderDetailInfo,
                    cardPaySignPrintData.devicePayResultInfo,
                    object : OnPrintListener {
                        override fun onPrintResult(retCode: Int) {
                            if (retCode == 0) {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        getString(R.string.print_success),
                                        "打印签名小票",
                                        cardPaySignPrintData.orderDetailInfo.orderNo,
                                        ""
                                    )
                                )
                                // Holds the claim for 3 s after success, as the other print
                                // methods do.
                                Thread.sleep((3000).toLong())
                            } else {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        String.format(
                                            getString(R.string.n5_print_fail),
                                            printErrorMessage(retCode)
                                        ),
                                        "打印签名小票",
                                        cardPaySignPrintData.orderDetailInfo.orderNo,
                                        ""
                                    )
                                )
                            }
                            // 更新打印机状态
                            isPrinterBusy = false
                            isPrinterBusyCount = 0
                        }
                    }
                )
            }
        }
    }

    /**
     * Same protocol for a cash-register receipt of one order; the event reports that order's
     * number.
     */
    fun printOrderReceipt(orderDetailInfo: OrderDetailInfo) {
        AppLogger.logDebug("打印收银小票===>N5 isPrinterBusy:${isPrinterBusy},isPrinterBusyCount:$isPrinterBusyCount")
        when (!acquirePrinter()) {
            true -> {
                // 打印机忙碌，延时后重试
                Thread.sleep((1600L..2600L).random())
                // 等待次数超过上限后，重置忙碌状态
                isPrinterBusyCount++
                if (isPrinterBusyCount > 10) {
                    isPrinterBusy = false
                    isPrinterBusyCount = 0
                }
                // Retries with the same `orderDetailInfo`, so the receipt content is fixed when
                // the call is first made.
                printOrderReceipt(orderDetailInfo)
            }
            else -> {
                TicketPrinter.printOrderReceipt(
                    orderDetailInfo, object : OnPrintListener {
                        override fun onPrintResult(retCode: Int) {
                            if (retCode == 0) {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        getString(R.string.print_success),
                                        "打印收银小票",
                                        orderDetailInfo.orderNo,
                                        ""
                                    )
                                )
                                // Success keeps the printer claimed for a further 3 s before
                                // release.
                                Thread.sleep((3000).toLong())
                            } else {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        String.format(
                                            getString(R.string.n5_print_fail),
                                            printErrorMessage(retCode)
                                        ),
                                        "打印收银小票",
                                        orderDetailInfo.orderNo,
                                        ""
                                    )
                                )
                            }
                            // 更新打印机状态
                            isPrinterBusy = false
                            isPrinterBusyCount = 0
                        }
                    })
            }
        }
    }

    /**
     * Prints the handover report through `TicketPrinter.printShiftReport`, a different printer
     * call from the daily summary, although the waiting and event logic is identical.
     */
    fun printShiftHandover(shiftInfo: ShiftInfo) {
        AppLogger.logDebug("打印交接班===>N5 isPrinterBusy:${isPrinterBusy},isPrinterBusyCount:$isPrinterBusyCount")
        when (!acquirePrinter()) {
            true -> {
                // 打印机忙碌，延时后重试
                Thread.sleep((1600L..2600L).random())
                // 等待次数超过上限后，重置忙碌状态
                isPrinterBusyCount++
                if (isPrinterBusyCount > 10) {
                    isPrinterBusy = false
                    isPrinterBusyCount = 0
                }
                printShiftHandover(shiftInfo)
            }
            else -> {
                TicketPrinter.printShiftReport(
                    shiftInfo, object : OnPrintListener {
                        override fun onPrintResult(retCode: Int) {
                            if (retCode == 0) {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        getString(R.string.print_success), "打印交接班", "--", ""
                                    )
                                )
                                // Success keeps the printer claimed 3 s longer, matching the other
                                // methods.
                                Thread.sleep((3000).toLong())
                            } else {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        String.format(
                                            getString(R.string.n5_print_fail),
                                            printErrorMessage(retCode)
                                        ),
                                        "打印交接班",
                                        "--",
                                        ""
                                    )
                                )
                            }
                            // 更新打印机状态
                            isPrinterBusy = false
                            isPrinterBusyCount = 0
                        }
                    }
                )
            }
        }
    }

    /**
     * Maps -1004 through -1008 to their own strings and every other code to `print_fail6`; for
     * example, -1005 yields `leak_paper` and -1003 yields `print_fail6`. The result is inserted
     * into the `n5_print_fail` format.
     */
    private fun printErrorMessage(errorCode: Int): String {
        return when (errorCode) {
            -1004 -> getString(R.string.print_fail2)
            -1005 -> getString(R.string.leak_paper)
            -1006 -> getString(R.string.print_fail3)
            -1007 -> getString(R.string.print_fail4)
            -1008 -> getString(R.string.print_fail5)
            else -> getString(R.string.print_fail6)
        }
    }

    /**
     * Same protocol for an invoice; the event carries both the order id and the invoice number so
     * listeners can match the result to a specific invoice.
     */
    fun printInvoiceAndMain(invoiceInfo: InvoiceInfo) {
        AppLogger.logDebug("打印发票===>N5 isPrinterBusy:${isPrinterBusy},isPrinterBusyCount:$isPrinterBusyCount")
        when (!acquirePrinter()) {
            true -> {
                // 打印机忙碌，延时后重试
                Thread.sleep((1600L..2600L).random())
                // 等待次数超过上限后，重置忙碌状态
                isPrinterBusyCount++
                if (isPrinterBusyCount > 10) {
                    isPrinterBusy = false
                    isPrinterBusyCount = 0
                }
                printInvoiceAndMain(invoiceInfo)
            }
            else -> {
                // Hands the full `InvoiceInfo` to `TicketPrinter.printInvoice`; the claim lasts
                // until its listener fires.
                TicketPrinter.printInvoice(
                    invoiceInfo, object : OnPrintListener {
                        override fun onPrintResult(retCode: Int) {
                            if (retCode == 0) {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        getString(R.string.print_success),
                                        "打印发票",
                                        invoiceInfo.orderId,
                                        invoiceInfo.invoiceNumber
                                    )
                                )
                                // Success holds the printer 3 s longer before the flag is cleared.
                                Thread.sleep((3000).toLong())
                            } else {
                                EventBus.getDefault().post(
                                    PrintMsgEvent(
                                        String.format(
                                            getString(R.string.n5_print_fail),
                                            printErrorMessage(retCode)
                                        ),
                                        "打印发票",
                                        invoiceInfo.orderId,
                                        invoiceInfo.invoiceNumber
                                    )
                                )
                            }
                            // 更新打印机状态
                            isPrinterBusy = false
                            isPrinterBusyCount = 0
                        }
                    }
                )

            }
        }
    }


    /**
     * Resolves text through `BaseApplication.context`, so that context must be set before any
     * print result arrives.
     */
    private fun getString(resourceId: Int): String {
        return BaseApplication.context.getString(resourceId)
    }

    /**
     * Locking on the instance makes check-and-set atomic, so two callers can never both get true;
     * release is not done here but by the callbacks or the wait limit.
     */
    @Synchronized
    private fun acquirePrinter(): Boolean {
        if (isPrinterBusy) return false
        isPrinterBusy = true
        return true
    }
}
