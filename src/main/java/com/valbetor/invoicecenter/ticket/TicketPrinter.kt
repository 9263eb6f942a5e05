/*
 * Builds print jobs on the shared N5Api.printer for shift reports, shift summaries, sales
 * receipts, invoices and card-payment slips. Every public method follows the same order: reset the
 * printer with initPrinterStandard or initPrinterLowGray, append text, barcodes and bitmaps
 * through the small private wrappers, then call startPrintJob to begin printing with a listener.
 * What a sales receipt shows depends on the "on" flags in IpPrinterInstance.ticketSetModel, and
 * shop details come from preferences. A card-payment slip is printed as two jobs:
 * CardStubPrintListener starts the second job when the first one reports a result.
 */
package com.valbetor.invoicecenter.ticket

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Layout
import android.text.TextUtils
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.roundTo1Decimal
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.n5.N5Api
import com.valbetor.baselibrary.data.protocol.DevicePayResultInfo
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.utils.AppLogger
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.print.service.IpPrinterInstance
import com.valbetor.invoicecenter.print.support.BarcodeUtils
import com.valbetor.invoicecenter.print.support.ImageUtils
import com.valbetor.invoicecenter.print.support.PrinterFormatter
import com.dorvovan.oaf.apiv3.device.printer.AlignEnum
import com.dorvovan.oaf.apiv3.device.printer.BarcodeFormatEnum
import com.dorvovan.oaf.apiv3.device.printer.DotMatrixFontEnum
import com.dorvovan.oaf.apiv3.device.printer.FontEntity
import com.dorvovan.oaf.apiv3.device.printer.GrayLevelEnum
import com.dorvovan.oaf.apiv3.device.printer.OnPrintListener

object TicketPrinter {

    /**
     * These are read from preferences each time they are used, and nothing here reassigns them.
     * Preference changes made afterwards reach the next ticket.
     */
    private val shopName get() = PreferenceUtils.instance.getStringOrEmpty("SP_BARNAME")
    private val shopTel get() = PreferenceUtils.instance.getStringOrEmpty("SP_BRATEL")
    private val shopWebsite get() = PreferenceUtils.instance.getStringOrEmpty("SP_BRAESHOP")
    private val shopAddress get() = PreferenceUtils.instance.getStringOrEmpty("SP_BRAADDR")

    /**
     * Used only by printNewLine, so the height of a blank line comes from this font's glyph sizes.
     */
    private val smallFont = FontEntity(
        DotMatrixFontEnum.CH_SONG_20X20,
        DotMatrixFontEnum.ASC_SONG_8X16
    )

    /**
     * Used by printNewLineMedium and by the two leading blank lines in initPrinterLowGray, so
     * these gaps are taller than those from printNewLine.
     */
    private val mediumFont = FontEntity(
        DotMatrixFontEnum.CH_SONG_24X24,
        DotMatrixFontEnum.ASC_SONG_12X24
    )

    private val mediumBold = FontEntity(
        DotMatrixFontEnum.CH_SONG_24X24,
        DotMatrixFontEnum.ASC_SONG_BOLD_16X24
    )

    private val mediumFontBold = FontEntity(
        DotMatrixFontEnum.CH_SONG_24X24,
        DotMatrixFontEnum.ASC_SONG_12X24,
        false,
        true
    )

    /**
     * Prints the shift header, then one row per payment channel, then the sales totals and the
     * cash totals, each block closed by a divider.
     */
    fun printShiftReport(shiftInfo: ShiftInfo, printListener: OnPrintListener) {
        initPrinterStandard()

        printCenterLarge(shopName)
        printNewLine()

        printLeftMedium("${getStringRes(R.string.shift_staff)}${shiftInfo.createdBy}")
        printLeftMedium("${getStringRes(R.string.work_time_m)}${shiftInfo.startTime}")
        printLeftMedium("${getStringRes(R.string.shift_time)}${shiftInfo.createdTime}")
        // The worked duration is computed by AppUtils from the two timestamps in this order, start
        // first.
        printLeftMedium("${getStringRes(R.string.work_time_length)}${AppUtils.getDateDiffText(shiftInfo.startTime, shiftInfo.createdTime, BaseApplication.context)}")
        printDivider()

        val header = formatThreeColumns(
            getStringRes(R.string.receive_way),
            getStringRes(R.string.ticket008),
            getStringRes(R.string.receive_amount)
        )
        printLeftMedium(header)

        // A null channel list prints no rows, but the column header above is still printed.
        shiftInfo.shiftDailyDetailBoList?.forEach { item ->
            val row = formatThreeColumns(
                item.channelName,
                item.channelNum.toString(),
                item.channelMoney.trimTrailingZeros()
            )
            printLeftMedium(row)
        }

        printLeftMedium("${getStringRes(R.string.sy_total)}${shiftInfo.totalSaleAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.return_amount_m)}${shiftInfo.totalReturnAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.change_amount_m)}${shiftInfo.cashChangeAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.acture_amount)}${shiftInfo.totalActualAmt.formatNtdRounded()}")

        printDivider()

        printLeftMedium("${getStringRes(R.string.total_cash)}${shiftInfo.totalCashAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.return_cash)}${shiftInfo.cashReturnAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.change_amount_m)}${shiftInfo.cashChangeAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.actrue_cash)}${shiftInfo.actualCashAmt.formatNtdRounded()}")

        startPrintJob(printListener)
    }

    /**
     * Has the same parts as printShiftReport in a different order: totals come before the
     * per-channel table, and counts and the coupon amount are added.
     */
    fun printShiftSummary(shiftInfo: ShiftInfo, printListener: OnPrintListener) {
        initPrinterStandard()

        printCenterLarge(shopName)
        printNewLine()

        printLeftMedium("${getStringRes(R.string.operate_staff)}${shiftInfo.createdBy}")
        // The revenue period takes three lines: the label, the start time with the range word, and
        // the end time.
        printLeftMedium("${getStringRes(R.string.revenue_time)}")
        printLeftMedium("${shiftInfo.startTime}${getStringRes(R.string.to_str)}")
        printLeftMedium("${shiftInfo.createdTime}")
        printDivider()

        printLeftMedium("${getStringRes(R.string.total_cash)}${shiftInfo.totalCashAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.sale_amount_m)}${shiftInfo.totalSaleAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.sale_num_m)}${shiftInfo.totalSaleNum}")
        printLeftMedium("${getStringRes(R.string.return_num_m)}${shiftInfo.totalReturnNum}")
        printLeftMedium("${getStringRes(R.string.return_amount_m)}${shiftInfo.totalReturnAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.change_amount_m)}${shiftInfo.cashChangeAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.coupon_amount)}:${shiftInfo.couponAmt.formatNtdRounded()}")
        printLeftMedium("${getStringRes(R.string.acture_amount)}${shiftInfo.totalActualAmt.formatNtdRounded()}")

        printDivider()

        val header = formatThreeColumns(
            getStringRes(R.string.receive_way),
            getStringRes(R.string.ticket008),
            getStringRes(R.string.receive_amount)
        )
        printLeftMedium(header)

        shiftInfo.shiftDailyDetailBoList?.forEach { item ->
            val row = formatThreeColumns(
                item.channelName,
                item.channelNum.toString(),
                item.channelMoney.trimTrailingZeros()
            )
            printLeftMedium(row)
        }

        printLeftMedium("${getStringRes(R.string.change_amount_m)}${shiftInfo.cashChangeAmt.formatNtdRounded()}")

        startPrintJob(printListener)
    }

    /**
     * Every optional line below is guarded by its own ticketSetModel flag, so an empty or unset
     * flag hides that line. Only the exact string "on" shows it.
     */
    fun printOrderReceipt(orderDetailInfo: OrderDetailInfo, printListener: OnPrintListener) {
        AppLogger.logDebug("N5打印收银=================小票")
        initPrinterStandard()

        // Both the flag and a loaded bitmap are needed, so a missing logo is skipped without
        // error. The !! relies on the null check made just before it.
        if (IpPrinterInstance.ticketSetModel.braLogoFlag == "on" && IpPrinterInstance.bitmap != null) {
            printImageCentered(IpPrinterInstance.bitmap!!)
        }

        // An empty shop name is left out even when the flag is on. Otherwise the trailing blank
        // line would print under no name.
        if (IpPrinterInstance.ticketSetModel.braNameFlag == "on" && shopName.isNotEmpty()) {
            printCenterLarge(shopName)
            printNewLine()
        }

        // Passing false prints the Code 128 order barcode without its human-readable text, because
        // the order number line can be printed separately below.
        if (IpPrinterInstance.ticketSetModel.orderBarcodeFlag == "on") {
            printBarcode(orderDetailInfo.orderNo, false)
        }

        if (IpPrinterInstance.ticketSetModel.orderNoFlag == "on") {
            printLeftMedium("${getStringRes(R.string.order_no_m)}${orderDetailInfo.orderNo}")
        }
        if (IpPrinterInstance.ticketSetModel.orderTimeFlag == "on") {
            printLeftMedium("${getStringRes(R.string.order_time_m)}${orderDetailInfo.payTime}")
        }
        if (IpPrinterInstance.ticketSetModel.braTelFlag == "on") {
            printLeftMedium("${getStringRes(R.string.tel_m)}${shopTel}")
        }
        if (IpPrinterInstance.ticketSetModel.eshopUrlFlag == "on") {
            printLeftMedium("${getStringRes(R.string.bra_web_store_m)}${shopWebsite}")
        }
        if (IpPrinterInstance.ticketSetModel.braAddrFlag == "on") {
            printLeftMedium("${getStringRes(R.string.bra_add_m)}${shopAddress}")
        }
        if (IpPrinterInstance.ticketSetModel.cashierFlag == "on") {
            printLeftMedium("${getStringRes(R.string.staff_no)}${orderDetailInfo.createdBy}")
        }
        // The sales employee line needs a non-null salesEmp as well as the flag. An empty string
        // still prints a bare label.
        if (IpPrinterInstance.ticketSetModel.saleEmpFlag == "on" && orderDetailInfo.salesEmp != null) {
            printLeftMedium("${getStringRes(R.string.guider_m)}${orderDetailInfo.salesEmp}")
        }

        printDivider()

        val itemHeader = formatThreeColumns(
            getStringRes(R.string.ticket007),
            getStringRes(R.string.ticket008),
            getStringRes(R.string.ticket009)
        )
        printLeftMedium(itemHeader)

        // Each item gives one three-column row (name, quantity, amount). A null list leaves only
        // the header between the dividers.
        orderDetailInfo.orderDetailBos?.forEach { item ->
            var itemName = item.productName
            // A non-empty SKU is appended in parentheses. For example, product "Tea" with SKU "L"
            // becomes "Tea(L)".
            if (item.skuName != null && item.skuName.isNotEmpty()) {
                itemName = "${item.productName}(${item.skuName})"
            }

            // A name with a display width over 14 is wrapped to 15. The first chunk shares the row
            // with the quantity and amount, and each later chunk prints alone on its own line. A
            // width of exactly 14 stays on one row. This relies on wrapText returning at least one
            // line.
            if (PrinterFormatter.getDisplayWidth(itemName) > 14) {
                val wrappedLines = PrinterFormatter.wrapText(itemName, 15)
                printLeftMedium(
                    formatThreeColumns(
                        wrappedLines[0],
                        item.goodsSaleNum.toString(),
                        item.totalAmt.trimTrailingZeros()
                    )
                )

                for (index in 1 until wrappedLines.size) {
                    printLeftMedium(wrappedLines[index])
                }
            } else {
                printLeftMedium(
                    formatThreeColumns(
                        itemName,
                        item.goodsSaleNum.toString(),
                        item.totalAmt.trimTrailingZeros()
                    )
                )
            }
        }

        printDivider()

        printLeftMedium("${getStringRes(R.string.pro_count_m)}${orderDetailInfo.goodsSaleNum}")
        printLeftMedium("${getStringRes(R.string.pro_amount_m)}${orderDetailInfo.goodsPayAmt.trimTrailingZeros()}")

        // The discount is derived as goods amount plus fee minus amount paid. For example, 100 + 5
        // − 90 = 15, which then passes through roundTo1Decimal and trimTrailingZeros before
        // printing.
        printLeftMedium("${getStringRes(R.string.preferential_m)}${((orderDetailInfo.goodsPayAmt + orderDetailInfo.feeAmt) - orderDetailInfo.orderPayAmt).roundTo1Decimal().trimTrailingZeros()}")
        printLeftMedium("${getStringRes(R.string.pay_way_m)}${orderDetailInfo.channelName}")
        printLeftMedium("${getStringRes(R.string.acture_pay_m)}${orderDetailInfo.orderPayAmt.trimTrailingZeros()}")
        // The change line appears only for a positive change. Zero or negative values print
        // nothing.
        if(orderDetailInfo.channelChange>0) {
            printLeftMedium("${getStringRes(R.string.change)}${orderDetailInfo.channelChange.trimTrailingZeros()}")
        }

        printDivider()

        // The name and phone lines only need a non-null value, so an empty string prints a bare
        // label. The points line below needs a non-empty phone number.
        if (IpPrinterInstance.ticketSetModel.memNameFlag == "on" && orderDetailInfo.memberName != null) {
            printLeftMedium("${getStringRes(R.string.buyer_m)}${orderDetailInfo.memberName}")
        }
        if (IpPrinterInstance.ticketSetModel.memMobileFlag == "on" && orderDetailInfo.memberTel != null) {
            printLeftMedium("${getStringRes(R.string.tel_m)}${orderDetailInfo.memberTel}")
        }
        // The integral_m resource must hold two format placeholders, filled in order by the earned
        // points and the total points.
        if (IpPrinterInstance.ticketSetModel.memIntegralFlag == "on" && !orderDetailInfo.memberTel.isNullOrEmpty()) {
            printLeftMedium(
                String.format(
                    getStringRes(R.string.integral_m),
                    orderDetailInfo.memberIntegral,
                    orderDetailInfo.memberIntegralTotal
                )
            )
        }

        // Repeats the three member conditions exactly, so the divider appears only when at least
        // one member line was printed. A change to any condition above must be copied here.
        if (
            (IpPrinterInstance.ticketSetModel.memNameFlag == "on" && orderDetailInfo.memberName != null) ||
            (IpPrinterInstance.ticketSetModel.memMobileFlag == "on" && orderDetailInfo.memberTel != null) ||
            (IpPrinterInstance.ticketSetModel.memIntegralFlag == "on" && !orderDetailInfo.memberTel.isNullOrEmpty())
        ) {
            printDivider()
        }

        if (IpPrinterInstance.ticketSetModel.remarkFlag == "on" && orderDetailInfo.orderRemark != null) {
            printLeftMedium("${getStringRes(R.string.ticket018)}${orderDetailInfo.orderRemark}")
        }

        // The footer prints centered at medium size only when the flag is on and the content is
        // non-null.
        if (IpPrinterInstance.ticketSetModel.footerFlag == "on" && IpPrinterInstance.ticketSetModel.footerContent != null) {
            printCenterMedium(IpPrinterInstance.ticketSetModel.footerContent.toString())
        }

        startPrintJob(printListener)
    }

    /**
     * Uses the low-gray setup. The top block, including title, period, number, barcode and QR
     * pair, prints only for donateMark "2". The detail block prints only for printBody 1. When
     * both checks fail, only the blank lines from setup and from startPrintJob are sent.
     */
    fun printInvoice(invoiceInfo: InvoiceInfo, printListener: OnPrintListener) {
        AppLogger.logDebug("N5打印发票=================开始")
        initPrinterLowGray()

        // The title and the electronic title are drawn as bitmaps instead of appended text, so
        // their size is set by the renderer's text size.
        if (invoiceInfo.donateMark == "2") {
            printTitle(invoiceInfo.departName)
            // A title of 8 or more characters is drawn at 42f, and a shorter one at 48f, so longer
            // titles fit the paper width.
            if (invoiceInfo.elecTitle.length >= 8) {
                printTitleImage(invoiceInfo.elecTitle, 42f)
            } else {
                printTitleImage(invoiceInfo.elecTitle, 48f)
            }
            printCenterXL("${invoiceInfo.trnYear}年${invoiceInfo.trnMonth}月")
            printCenterXL("${invoiceInfo.prefix}-${invoiceInfo.currtNo}")

            // Letter spacing 8 applies to the two-column lines that follow and stays in effect
            // until it is reset to 0 after the barcode.
            N5Api.printer.setLetterSpacing(8)
            // Without a buyer identifier, the right column of the time row stays empty instead of
            // showing the format value. Slashes in the time become dashes in both cases.
            if (invoiceInfo.buyerIdentifier.isNullOrEmpty()) {
                printTwoColumns(invoiceInfo.time.replace("/", "-"), "")
            } else {
                printTwoColumns(invoiceInfo.time.replace("/", "-"), invoiceInfo.format)
            }
            printTwoColumns(
                "${getStringRes(R.string.ticket_random)}${invoiceInfo.randomNumber}",
                "${getStringRes(R.string.ticket_total)}${invoiceInfo.totalAmount}"
            )
            if (invoiceInfo.buyerIdentifier.isNullOrEmpty()) {
                printTwoColumns("${getStringRes(R.string.ticket_sale)}${invoiceInfo.compCode}", "")
            } else {
                printTwoColumns(
                    "${getStringRes(R.string.ticket_sale)}${invoiceInfo.compCode}",
                    "${getStringRes(R.string.ticket_pay)}${invoiceInfo.buyerIdentifier}"
                )
            }

            // The invoice key is drawn as a 400×60 barcode bitmap and sliced into 60-pixel strips,
            // so it is normally appended as a single left-aligned image.
            val barcodeBitmap =
                BarcodeUtils.createBarcode(InvoiceUtils.buildInvoiceKey(invoiceInfo), 400, 60)//构造打印图片
            val barcodeSlices: List<Bitmap> = ImageUtils.splitBitmap(60, barcodeBitmap)
            if (barcodeSlices.isNotEmpty()) {
                for (i in barcodeSlices.indices) {
                    N5Api.printer.appendImage(barcodeSlices[i], AlignEnum.LEFT)
                }
            }

            // Letter spacing goes back to 0 before the QR images and the detail block. Otherwise
            // the spacing of 8 set above would carry over.
            N5Api.printer.setLetterSpacing(0)
            // The QR text must split on ",," into exactly two parts. Any other count prints no QR
            // codes at all.
            val qrParts = InvoiceUtils.buildQrCodeString(invoiceInfo).split(",,")
            val qrBuilder = StringBuffer()

            if (qrParts != null && qrParts.size == 2) {
                qrBuilder.append(qrParts[1])
                // The second QR text is padded with spaces to at least the length of the first.
                // For example, lengths 120 and 100 give 20 spaces, and a second part that is
                // already longer gets no padding.
                if (qrParts[0].length > qrParts[1].length) {
                    val extra = qrParts[0].length - qrParts[1].length
                    for (i in 0 until extra) {
                        qrBuilder.append(" ")
                    }
                }

                val combinedBitmap = ImageUtils.createQrPair(null, qrParts[0], qrBuilder.toString())
                // A combined QR bitmap taller than 200 pixels is appended as 150-pixel slices. A
                // bitmap of 200 or less is appended whole.
                if (combinedBitmap.height > 200) {
                    val qrSlices = ImageUtils.splitBitmap(150, combinedBitmap)
                    if (qrSlices.isNotEmpty()) {
                        for (i in qrSlices.indices) {
                            N5Api.printer.appendImage(qrSlices[i], AlignEnum.LEFT)
                        }
                    }
                } else {
                    N5Api.printer.appendImage(combinedBitmap, AlignEnum.LEFT)
                }

            }
        }

        // For donateMark "2", the detail block is separated from the top block by a divider and
        // blank lines.
        if (invoiceInfo.printBody == 1) {
            if (invoiceInfo.donateMark == "2") {
                printNewLineMedium()
                printDivider()
                printNewLineMedium()
                printNewLineMedium()
                printNewLineMedium()
            }

            // The centered goods heading and, further down, the transaction time and order id
            // lines print only when there is no buyer identifier. The buyer id and tax lines print
            // only when there is one.
            if (TextUtils.isEmpty(invoiceInfo.buyerIdentifier))
                printCenterXL(getStringRes(R.string.eticket_goodsinfo_lable))

            printNewLineMedium()
            if (!TextUtils.isEmpty(invoiceInfo.buyerIdentifier)) {
                printTwoColumns(
                    "${getStringRes(R.string.ticket_buyerId_lable)}${invoiceInfo.buyerIdentifier}",
                    invoiceInfo.format
                )
            }

            printTwoColumns("${getStringRes(R.string.ticket_comp_lable)}${invoiceInfo.compCode}", "")
            // The company name is drawn as a bitmap 27 pixels tall when its display width is at
            // most 30, and 54 pixels tall for anything wider.
            if (PrinterFormatter.getDisplayWidth(invoiceInfo.departName) <= 30) {
                printTitleBitmap(
                    invoiceInfo.departName,
                    27f,
                    Layout.Alignment.ALIGN_NORMAL,
                    6,
                    27
                )
            } else {
                printTitleBitmap(
                    invoiceInfo.departName,
                    27f,
                    Layout.Alignment.ALIGN_NORMAL,
                    6,
                    54
                )
            }
            printLeftMedium(invoiceInfo.address)
            printNewLineMedium()
            // Only one of these two prints. A non-empty npoBan takes precedence over carrierId1,
            // and when both are empty neither line is printed.
            if (!TextUtils.isEmpty(invoiceInfo.npoBan)) {
                printLeftMedium("${getStringRes(R.string.ticket_lovecode_lable)}${invoiceInfo.npoBan}")
            } else if (!TextUtils.isEmpty(invoiceInfo.carrierId1)) {
                printLeftMedium("${getStringRes(R.string.invoice_zaiju)}${invoiceInfo.carrierId1}")
            }
            if (TextUtils.isEmpty(invoiceInfo.buyerIdentifier)) {
                printLeftMedium("${getStringRes(R.string.ticket_transtime_lable)}${invoiceInfo.time}")
                printLeftMedium("${getStringRes(R.string.ticket_transno_lable)}${invoiceInfo.orderId}")
            }
            printNewLineMedium()

            // Each detail prints its description, then a row of "unit price * quantity" with the
            // amount and dType joined on the right.
            for (item in invoiceInfo.invoiceDetail) {
                val detailDesc = item.description
                printLeftMedium(detailDesc)
                printTwoColumns(
                    "${item.unitPrice} * ${item.quantity}",
                    item.amount + item.dType
                )
            }

            printNewLineMedium()
            // The count shown is the number of detail entries, not the sum of their quantities.
            printTwoColumns(
                "",
                "${invoiceInfo.invoiceDetail.size}${getStringRes(R.string.ticket_goodsnum_lable)}"
            )
            printNewLineMedium()
            printTwoColumns(
                getStringRes(R.string.e_order_sall_money_need_tax),
                invoiceInfo.saleAmount
            )
            if (!TextUtils.isEmpty(invoiceInfo.freeTaxSalesAmount) && invoiceInfo.freeTaxSalesAmount.toDouble() > 0)
                printTwoColumns(
                    getStringRes(R.string.e_order_sall_money_no_tax),
                    invoiceInfo.freeTaxSalesAmount
                )
            if (!TextUtils.isEmpty(invoiceInfo.buyerIdentifier))
                printTwoColumns(getStringRes(R.string.e_order_tax_money), invoiceInfo.taxAmount)
            printTwoColumns(getStringRes(R.string.e_order_total_money), invoiceInfo.totalAmount)

            printNewLineMedium()
            printNewLineMedium()
            printNewLineMedium()
        }

        // startPrintJob appends one more blank line after the three blank lines above, then starts
        // the job.
        startPrintJob(printListener)
        AppLogger.logDebug("N5打印发票=================结束")
    }

    /**
     * Resolves text through the application context, so printed labels follow that context's
     * current locale.
     */
    private fun getStringRes(resId: Int): String {
        return BaseApplication.context.getString(resId)
    }

    /**
     * The appendPrnStr wrappers differ only in text size (16, 20, 24, 30 or 48) and alignment. The
     * last argument is false in every one of them.
     */
    private fun printLeftMedium(content: String) {
        N5Api.printer.appendPrnStr(content, 24, AlignEnum.LEFT, false)
    }

    private fun printRightLarge(content: String) {
        N5Api.printer.appendPrnStr(content, 30, AlignEnum.RIGHT, false)
    }

    private fun printCenterXL(content: String) {
        N5Api.printer.appendPrnStr(content, 48, AlignEnum.CENTER, false)
    }

    private fun printCenterMedium(content: String) {
        N5Api.printer.appendPrnStr(content, 24, AlignEnum.CENTER, false)
    }

    private fun printCenterSmall(content: String) {
        N5Api.printer.appendPrnStr(content, 20, AlignEnum.CENTER, false)
    }

    private fun printLeftSmall(content: String) {
        N5Api.printer.appendPrnStr(content, 16, AlignEnum.LEFT, false)
    }

    /**
     * A fixed run of dashes at size 16, centered, is used as the section separator on every ticket
     * type.
     */
    private fun printDivider() {
        N5Api.printer.appendPrnStr(
            "----------------------------------------------------------------------------",
            16,
            AlignEnum.CENTER,
            false
        )
    }

    // Picks a smaller text size the longer the title is
    private fun printTitle(title: String?) {
        // Worked thresholds: null or up to 7 characters gives 54f, 8 to 10 gives 37f, 11 to 12
        // gives 30f, and anything longer gives 24f. A null title still reaches createTextBitmap.
        if (title != null && title.length > 7) {
            if (title.length <= 10) {
                printTitleBitmap(title, 37f, Layout.Alignment.ALIGN_CENTER, 1, 54)
            } else if (title.length <= 12) {
                printTitleBitmap(title, 30f, Layout.Alignment.ALIGN_CENTER, 1, 54)
            } else {
                printTitleBitmap(title, 24f, Layout.Alignment.ALIGN_CENTER, 1, 54)
            }
        } else {
            printTitleBitmap(title, 54f, Layout.Alignment.ALIGN_CENTER, 1, 54)
        }
    }

    /**
     * Keeps the first character, and the last one when the name is longer than 2. For example,
     * "Alice" becomes "A*e", "Al" becomes "A*", and an empty name becomes "".
     */
    private fun maskName(name: String): String {
        return when {
            name.isNotEmpty() && name.length > 2 -> {
                "${name.substring(0, 1)}*${name.substring(name.length - 1)}"
            }

            name.isNotEmpty() -> {
                "${name.substring(0, 1)}*"
            }

            else -> ""
        }
    }

    private fun printCenterLarge(content: String) {
        N5Api.printer.appendPrnStr(content, 30, AlignEnum.CENTER, false)
    }

    private fun printImageCentered(bitmap: Bitmap) {
        N5Api.printer.appendImage(bitmap, AlignEnum.CENTER)
    }

    /**
     * Every order and transaction barcode is Code 128 and centered, with fixed numeric size
     * arguments. Only the content and whether the text shows vary.
     */
    private fun printBarcode(content: String, showText: Boolean) {
        N5Api.printer.appendBarcode(
            content,
            80,
            10,
            2,
            BarcodeFormatEnum.CODE_128,
            AlignEnum.CENTER,
            showText
        )
    }

    /**
     * A blank line is printed as a "\n" string in smallFont. Calling this several times in a row
     * gives a larger gap.
     */
    private fun printNewLine() {
        N5Api.printer.appendPrnStr("\n", smallFont, AlignEnum.LEFT)
    }

    private fun printNewLineMedium() {
        N5Api.printer.appendPrnStr("\n", mediumFont, AlignEnum.LEFT)
    }

    /**
     * Prints two texts on one 24-size line through the printer's two-column appendPrnStr overload.
     * An empty right text leaves only the left side.
     */
    private fun printTwoColumns(left: String?, right: String?) {
        N5Api.printer.appendPrnStr(left, right, 24, false)
    }

    // Pads with spaces by display width so the three columns line up
    private fun formatThreeColumns(left: String, center: String, right: String): String {
        // Widths come from PrinterFormatter.getDisplayWidth, not from String.length, so wide
        // characters count by their display width.
        val builder = StringBuilder()

        val leftWidth = PrinterFormatter.getDisplayWidth(left)
        val centerWidth = PrinterFormatter.getDisplayWidth(center)
        val rightWidth = PrinterFormatter.getDisplayWidth(right)

        builder.append(left)

        // Half the center width, never below 1. For example, centerWidth 2 gives 1 and centerWidth
        // 6 gives 3.
        val leftSpaceGap = (centerWidth / 2).let { if (it == 0) 1 else it }
        // For example, leftWidth 6 with a gap of 1 gives (16 − 6 − 1) × 2 = 18 spaces.
        val leftSpacing = (16 - leftWidth - leftSpaceGap) * 2

        // When the left text is wide enough to make the count zero or negative, the range is empty
        // and no spaces are added, so the center text follows the left text directly.
        for (index in 0 until leftSpacing) {
            builder.append(" ")
            AppLogger.logDebug("====$index")
        }
        builder.append(center)

        // For example, a gap of 1 and rightWidth 3 give (14 − 1 − 3) × 2 = 20 spaces before the
        // right text. Again, a negative count adds none.
        val rightSpacing = (14 - leftSpaceGap - rightWidth) * 2
        for (index in 0 until rightSpacing) {
            builder.append(" ")
        }
        builder.append(right)

        return builder.toString()
    }

    /**
     * Renders the text to a bitmap, appends it centered, then recycles it. The printer is
     * therefore expected to have taken what it needs from the bitmap during appendImage.
     */
    private fun printTitleBitmap(
        content: String?,
        textSize: Float,
        alignment: Layout.Alignment,
        divider: Int,
        height: Int
    ) {
        val bitmap =
            TextBitmapRenderer.createTextBitmap(content, textSize, alignment, divider, height)
        N5Api.printer.appendImage(bitmap, AlignEnum.CENTER)
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle()
        }
    }

    /**
     * Draws the text at the given size and appends it as left-aligned 150-pixel slices. Unlike
     * printTitleBitmap, it does not recycle the bitmaps.
     */
    private fun printTitleImage(content: String, textSize: Float) {
        val titleBitmap = TextBitmapRenderer.textToBitmap(content, textSize)
        val titleSlices = ImageUtils.splitBitmap(150, titleBitmap)
        if (titleSlices.isNotEmpty()) {
            for (index in titleSlices.indices) {
                N5Api.printer.appendImage(titleSlices[index], AlignEnum.LEFT)
            }
        }
    }

    // Once the first slip is done, waits and prints the card holder's copy
    private class CardStubPrintListener(
        private val orderDetailInfo: OrderDetailInfo,
        private val payResultInfo: DevicePayResultInfo,
        private val listener: OnPrintListener
    ) : OnPrintListener {

        /**
         * Runs when the merchant copy reports a result and builds the card holder copy whatever
         * the result value is. The caller's listener is attached only to this second job.
         */
        override fun onPrintResult(result: Int) {
            // Blocks the thread the printer uses for this callback for 3 seconds before the
            // printer is reset and the second job is built.
            Thread.sleep(3000)
            initPrinterStandard()
            // The card holder copy repeats the same shop, card and amount block as the merchant
            // copy, but has no signature section and no barcode.
            printOrderPayInfo(orderDetailInfo, payResultInfo)
            printNewLine()
            printCenterSmall(getStringRes(R.string.card_ticket_card_holder))
            printCenterSmall("Card Holder Stub")
            printDivider()
            printLeftSmall(getStringRes(R.string.card_ticket_hint))
            printShopInfo()
            printRightLarge(getStringRes(R.string.small_ticket_user))
            printNewLine()
            startPrintJob(listener)
        }
    }

    /**
     * Prints the merchant copy, with a signature area and a transaction barcode that shows its
     * text, then hands a CardStubPrintListener to startPrintJob so that the card holder copy
     * follows automatically.
     */
    fun printPayReceipt(
        orderDetailInfo: OrderDetailInfo,
        payResultInfo: DevicePayResultInfo,
        printListener: OnPrintListener
    ) {
        initPrinterStandard()

        printOrderPayInfo(orderDetailInfo, payResultInfo)
        printCardHolderSection()
        printShopInfo()
        printNewLine()
        printBarcode(payResultInfo.txnNo, true)
        printNewLine()
        printRightLarge(getStringRes(R.string.small_ticket_shop))
        printNewLine()
        printNewLine()

        // The caller's printListener is wrapped here, not passed directly, so it is attached to
        // the card holder job instead of this one.
        startPrintJob(CardStubPrintListener(orderDetailInfo, payResultInfo, printListener))
    }

    /**
     * Shared by both card slip copies. Merchant id and shop name come from preferences, the device
     * serial from the context, and card number and transaction number from payResultInfo.
     */
    private fun printOrderPayInfo(
        orderDetailInfo: OrderDetailInfo,
        payResultInfo: DevicePayResultInfo
    ) {
        printCenterLarge(shopName)
        printNewLine()

        printTwoColumns(
            getStringRes(R.string.print_content_shopnum),
            PreferenceUtils.instance.getStringOrEmpty("SP_MERID")
        )
        printTwoColumns(
            getStringRes(R.string.print_content_devicenum),
            BaseApplication.context.getSn()
        )
        printDivider()
        printTwoColumns(getStringRes(R.string.cashier), orderDetailInfo.createdBy)
        // The card type, issuer and payment type rows print fixed resource strings, not values
        // taken from payResultInfo.
        printTwoColumns(getStringRes(R.string.card_print_cardtype), getStringRes(R.string.pay_type_0))
        printTwoColumns(
            getStringRes(R.string.card_ticket_sdjg),
            getStringRes(R.string.card_ticket_sdjg_content)
        )
        printTwoColumns(
            getStringRes(R.string.small_ticket_cardnum),
            payResultInfo.cardNoForDisplay
        )
        printTwoColumns(
            getStringRes(R.string.small_ticket_pay_type),
            getStringRes(R.string.pay_card_type_1)
        )
        printTwoColumns(
            getStringRes(R.string.small_ticket_date),
            orderDetailInfo.payTime
        )
        printTwoColumns(
            getStringRes(R.string.small_ticket_ordernum),
            payResultInfo.txnNo
        )
        printTwoColumns(
            getStringRes(R.string.ticket_all_count),
            orderDetailInfo.orderPayAmt.formatNtdRounded()
        )
    }

    /**
     * Three blank lines leave writing space above the "X:" line for the signature, followed by the
     * divider and the signature labels.
     */
    private fun printCardHolderSection() {
        printNewLine()
        printNewLine()
        printNewLine()
        printLeftMedium("X:")
        printDivider()
        printCenterMedium(getStringRes(R.string.card_ticket_ower_s))
        printCenterSmall("CARD HOLDER SIGNATURE")
        printLeftSmall(getStringRes(R.string.card_ticket_hint))
        printNewLine()
    }

    /**
     * The merchant name is masked with maskName before printing. Phone and address come from the
     * preference getters, which are read again on every call.
     */
    private fun printShopInfo() {
        printLeftMedium("${getStringRes(R.string.ticket_biz_name)}${maskName(PreferenceUtils.instance.getStringOrEmpty("SP_MER_NAME"))}")
        printLeftMedium("${getStringRes(R.string.ticket_tel)}${shopTel}")
        printLeftMedium("${getStringRes(R.string.small_ticket_address)}${shopAddress}")
    }

    /**
     * Every job ends here with one trailing blank line, and startPrint is always called with true.
     */
    private fun startPrintJob(printListener: OnPrintListener) {
        printNewLine()
        N5Api.printer.startPrint(true, printListener)
    }

    /**
     * Resets the printer and sets sans-serif type, gray level 1 and letter spacing 8. It is used
     * by every print method except printInvoice.
     */
    private fun initPrinterStandard() {
        N5Api.printer.initPrinter()
        N5Api.printer.setTypeface(Typeface.SANS_SERIF)
        N5Api.printer.setGray(GrayLevelEnum.LEVEL_1)
        N5Api.printer.setLetterSpacing(8)
    }

    /**
     * The invoice setup uses gray level 0, sets no letter spacing, and starts the job with two
     * medium blank lines.
     */
    private fun initPrinterLowGray() {
        N5Api.printer.initPrinter()
        N5Api.printer.setTypeface(Typeface.SANS_SERIF)
        N5Api.printer.setGray(GrayLevelEnum.LEVEL_0)
        N5Api.printer.appendPrnStr("\n", mediumFont, AlignEnum.LEFT)
        N5Api.printer.appendPrnStr("\n", mediumFont, AlignEnum.LEFT)
    }

}
