/*
 * Turns shift totals, daily revenue totals, sales orders and electronic invoice data into ordered
 * lists of printer command byte arrays that a caller sends to the printer in sequence. Each public
 * builder takes its command set from the given PrinterFormatter, starts with initPrinter and a
 * paper-area command, and adds each text line as printText followed by a feed command. Text that
 * needs a chosen size (invoice titles, department name) is drawn into a Bitmap with StaticLayout,
 * binarized where noted, and added as bitmap commands. The order receipt reads on/off flags, print
 * count and footer from IpPrinterInstance.ticketSetModel at call time, and several builders read
 * shop data from PreferenceUtils. Labels come from string resources resolved against
 * BaseApplication.context.
 */
package com.valbetor.invoicecenter.ticket

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.roundTo2Decimals
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.print.service.IpPrinterInstance
import com.valbetor.invoicecenter.print.support.BarcodeUtils
import com.valbetor.invoicecenter.print.support.IPrinterCmd
import com.valbetor.invoicecenter.print.support.ImageUtils
import com.valbetor.invoicecenter.print.support.PrinterFormatter
import com.valbetor.invoicecenter.print.support.StringUtils2

/**
 * Keeps no state of its own, so output depends only on the arguments plus the shared printer
 * settings, preferences and context resources read during the call.
 */
object TextBitmapRenderer {

    /**
     * Appends text as one or more printed lines, each followed by its own feed. Text whose display
     * width is at or above lineWidth goes through wrapText, so text exactly lineWidth wide is also
     * wrapped; narrower text is printed as it is.
     */
    private fun addTextLines(text: String, list: MutableList<ByteArray>, printerStrUtil: PrinterFormatter) {
        if (PrinterFormatter.getDisplayWidth(text) >= printerStrUtil.lineWidth) {
            val subLines = PrinterFormatter.wrapText(text, printerStrUtil.lineWidth)
            for (line in subLines) {
                list.add(printerStrUtil.printerCmd.printText(line))
                list.add(printerStrUtil.printerCmd.feedCommand)
            }
        } else {
            list.add(printerStrUtil.printerCmd.printText(text))
            list.add(printerStrUtil.printerCmd.feedCommand)
        }
    }

    /**
     * 关班报表
     */
    fun buildShiftReceipt(shiftInfo: ShiftInfo, printerStrUtil:PrinterFormatter): List<ByteArray> {
        val printerCmd = printerStrUtil.printerCmd
        val commands = mutableListOf<ByteArray>()
        commands.add(printerCmd.initPrinter())
        //总标题
        if (printerStrUtil.imageWidth == 410){
            // setPaper58Area gets true only when imageWidth is exactly 410; any other width, for
            // example 576, passes false. The same test is repeated in buildOrderReceipt and
            // buildRevenueReceipt.
            commands.add(printerCmd.setPaper58Area(true))
        }else{
            commands.add(printerCmd.setPaper58Area(false))
        }
        // The shop name comes from the SP_BARNAME preference with no flag or emptiness check here,
        // unlike buildOrderReceipt, which checks both.
        commands.add(ImageUtils.printShopName(printerCmd,printerStrUtil.imageWidth,
            PreferenceUtils.getStringOrEmpty("SP_BARNAME")))
        commands.add(printerCmd.getFeedCommand())
        //小标题
        val staffNoStr = getLocalizedString(R.string.shift_staff) + shiftInfo.createdBy
        commands.add(printerCmd.printText(staffNoStr))
        commands.add(printerCmd.getFeedCommand())
        //本班期间
        val workTimeStr = getLocalizedString(R.string.work_time_m) + shiftInfo.startTime
        commands.add(printerCmd.printText(workTimeStr))
        commands.add(printerCmd.getFeedCommand())
        //下班日期
        val shiftTimeStr = getLocalizedString(R.string.shift_time) + shiftInfo.createdTime
        commands.add(printerCmd.printText(shiftTimeStr))
        commands.add(printerCmd.getFeedCommand())
        //本班时长
        val shiftDeltaTime = getLocalizedString(R.string.work_time_length) +
                AppUtils.getDateDiffText(shiftInfo.startTime, shiftInfo.createdTime, BaseApplication.context)
        // The duration text is built by AppUtils.getDateDiffText from the same startTime and
        // createdTime strings printed on the two lines above.
        commands.add(printerCmd.printText(shiftDeltaTime))
        commands.add(printerCmd.getFeedCommand())
        // 应交金额
        commands.add(printerCmd.setWordSpacing(IPrinterCmd.WordSpaceSize.M))
        val separator = printerStrUtil.separatorLine
        commands.add(printerCmd.printText(separator))
        commands.add(printerCmd.getFeedCommand())
        // Header and channel rows both go through formatThreeColumns, so the channel name, count
        // and amount columns line up.
        val headerLine = printerStrUtil.formatThreeColumns(getLocalizedString(R.string.receive_way), getLocalizedString(R.string.ticket008), getLocalizedString(R.string.receive_amount))
        commands.add(printerCmd.printText(headerLine))
        commands.add(printerCmd.getFeedCommand())
        // A null channel list prints no rows, and the totals still follow directly under the
        // header.
        shiftInfo.shiftDailyDetailBoList?.forEach { dailyDetail ->
            val detailLine = printerStrUtil.formatThreeColumns(dailyDetail.channelName, dailyDetail.channelNum.toString(), dailyDetail.channelMoney.trimTrailingZeros())
            commands.add(printerCmd.printText(detailLine))
            commands.add(printerCmd.getFeedCommand())
        }
        // The total is sales plus cash change, e.g. totalSaleAmt 1000 and cashChangeAmt 50 print
        // as the formatted value of 1050.
        val totalNum = shiftInfo.totalSaleAmt + shiftInfo.cashChangeAmt
        commands.add(printerCmd.printText("${getLocalizedString(R.string.sy_total)}${totalNum.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.return_amount_m)}${shiftInfo.totalReturnAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.change_amount_m)}${shiftInfo.cashChangeAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.acture_amount)}${shiftInfo.totalActualAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        // This second separator closes the all-channel summary. The lines after it repeat the
        // figures for cash only, and the change amount appears in both blocks.
        commands.add(printerCmd.printText(separator))
        commands.add(printerCmd.getFeedCommand())
        // 应交金额
        commands.add(printerCmd.printText("${getLocalizedString(R.string.total_cash)}${shiftInfo.totalCashAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.return_cash)}${shiftInfo.cashReturnAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.change_amount_m)}${shiftInfo.cashChangeAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.actrue_cash)}${shiftInfo.actualCashAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        // The two extra feeds after the last line's own feed advance paper before the cut command.
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getCutCommand())
        return commands
    }

    /**
     * Builds a sales receipt. A header block is gated by ticketSetModel flags, followed by a
     * product table, money totals, an optional member block, a remark and a footer. The whole
     * sequence is then repeated printCount times. Reads IpPrinterInstance state during the call.
     */
    fun buildOrderReceipt(orderDetailInfo: OrderDetailInfo, printerStrUtil:PrinterFormatter): List<ByteArray> {
        val printerCmd = printerStrUtil.printerCmd
        val commands = mutableListOf<ByteArray>()
        // 初始化打印机
        commands.add(printerCmd.initPrinter())
        // 小票标题
        if (printerStrUtil.imageWidth == 410){
            commands.add(printerCmd.setPaper58Area(true))
        }else{
            commands.add(printerCmd.setPaper58Area(false))
        }
        // Flags are compared with the literal "on", so any other value, including null, hides the
        // item. The logo also needs bitmap to be loaded.
        if(IpPrinterInstance.ticketSetModel.braLogoFlag == "on" && IpPrinterInstance.bitmap != null) {
            // The loaded logo bitmap is scaled to the formatter's imageWidth and centred.
            commands.add(printerCmd.printBitmap(IpPrinterInstance.bitmap, printerStrUtil.imageWidth,IPrinterCmd.Alignment.C))
        }
        // The shop name needs both the flag and a non-empty SP_BARNAME preference.
        if(IpPrinterInstance.ticketSetModel.braNameFlag == "on" &&
            PreferenceUtils.getStringOrEmpty("SP_BARNAME").isNotEmpty()) {
            commands.add(
                ImageUtils.printShopName(
                    printerCmd, printerStrUtil.imageWidth,
                    PreferenceUtils.getStringOrEmpty("SP_BARNAME")
                )
            )
        }
        if(IpPrinterInstance.ticketSetModel.orderBarcodeFlag == "on") {
            // The order number is encoded as a 412 by 60 barcode image, then printed centred at
            // imageWidth with a feed after it.
            val barcodeBitmap = BarcodeUtils.createBarcode(orderDetailInfo.orderNo, 412, 60)
            commands.add(printerCmd.printBitmap(barcodeBitmap, printerStrUtil.imageWidth,IPrinterCmd.Alignment.C))
            commands.add(printerCmd.getFeedCommand())
        }
        // Spacing is set after the logo, name and barcode images, so it only covers the text that
        // follows.
        commands.add(printerCmd.setWordSpacing(IPrinterCmd.WordSpaceSize.M))
        if(IpPrinterInstance.ticketSetModel.orderNoFlag == "on") {
            commands.add(printerCmd.printText("${getLocalizedString(R.string.order_no_m)}${orderDetailInfo.orderNo}"))
            commands.add(printerCmd.getFeedCommand())
        }
        //订单时间
        if(IpPrinterInstance.ticketSetModel.orderTimeFlag == "on") {
            commands.add(printerCmd.printText("${getLocalizedString(R.string.order_time_m)}${orderDetailInfo.payTime}"))
            commands.add(printerCmd.getFeedCommand())
        }
        //商店电话
        if(IpPrinterInstance.ticketSetModel.braTelFlag == "on") {
            commands.add(printerCmd.printText("${getLocalizedString(R.string.tel_m)}${PreferenceUtils.getStringOrEmpty(
                "SP_BRATEL")}"))
            commands.add(printerCmd.getFeedCommand())
        }
        //商店网址
        if(IpPrinterInstance.ticketSetModel.eshopUrlFlag == "on") {
            // The web store address and shop address can exceed one line, so they go through
            // addTextLines for wrapping. The phone line above is printed unwrapped.
            addTextLines(getLocalizedString(R.string.bra_web_store_m)+ PreferenceUtils.getStringOrEmpty
                ("SP_BRAESHOP"), commands, printerStrUtil)
        }
        //商店地址
        if(IpPrinterInstance.ticketSetModel.braAddrFlag == "on") {
            addTextLines(getLocalizedString(R.string.bra_add_m)+ PreferenceUtils.getStringOrEmpty
                ("SP_BRAADDR"), commands, printerStrUtil)
        }
        //收银人
        if(IpPrinterInstance.ticketSetModel.cashierFlag == "on") {
            commands.add(printerCmd.printText("${getLocalizedString(R.string.staff_no)}${orderDetailInfo.createdBy}"))
            commands.add(printerCmd.getFeedCommand())
        }
        //导购员
        if(IpPrinterInstance.ticketSetModel.saleEmpFlag == "on") {
            // A null salesEmp skips the line even when the flag is on; an empty string still
            // prints the label.
            if (orderDetailInfo.salesEmp != null) {
                commands.add(printerCmd.printText("${getLocalizedString(R.string.guider_m)}${orderDetailInfo.salesEmp}"))
                commands.add(printerCmd.getFeedCommand())
            }
        }
        commands.add(printerCmd.printText(printerStrUtil.separatorLine))
        commands.add(printerCmd.getFeedCommand())
        //商品表
        val headerLine = printerStrUtil.formatThreeColumns(getLocalizedString(R.string.ticket007), getLocalizedString(R.string.ticket008), getLocalizedString(R.string.ticket009))
        commands.add(printerCmd.printText(headerLine))
        commands.add(printerCmd.getFeedCommand())
        orderDetailInfo.orderDetailBos?.forEach { detail ->
            var productName = detail.productName
            // 规格
            if (!detail.skuName.isNullOrEmpty()){
                // A non-empty sku name is appended in parentheses, e.g. "Tea" and "Large" give
                // "Tea(Large)".
                productName = detail.productName + "(" + detail.skuName + ")"
            }
            // Names at least centerWidth - 6 wide are wrapped at centerWidth - 5. The first piece
            // fills the name column next to quantity and amount, and the remaining pieces print on
            // their own lines without columns. With centerWidth 20, a name 18 wide is wrapped at
            // 15. A name exactly 14 wide reaches this branch but may still give a single piece.
            if (PrinterFormatter.getDisplayWidth(productName) >= printerStrUtil.centerWidth - 6) {
                val sublines = PrinterFormatter.wrapText(productName, printerStrUtil.centerWidth - 5)
                val detailLine = printerStrUtil.formatThreeColumns(sublines[0], detail.goodsSaleNum.toString(), detail.totalAmt.trimTrailingZeros())
                commands.add(printerCmd.printText(detailLine))
                commands.add(printerCmd.getFeedCommand())
                for(i in 1 until sublines.size) {
                    commands.add(printerCmd.printText(sublines[i]))
                    commands.add(printerCmd.getFeedCommand())
                }
            }else{
                val detailLine = printerStrUtil.formatThreeColumns(productName, detail.goodsSaleNum.toString(), detail.totalAmt.trimTrailingZeros())
                commands.add(printerCmd.printText(detailLine))
                commands.add(printerCmd.getFeedCommand())
            }
        }
        commands.add(printerCmd.printText(printerStrUtil.separatorLine))
        commands.add(printerCmd.getFeedCommand())
        //商品总数
        commands.add(printerCmd.printText("${getLocalizedString(R.string.pro_count_m)}${orderDetailInfo.goodsSaleNum}"))
        commands.add(printerCmd.getFeedCommand())
        //商品总额
        commands.add(printerCmd.printText("${getLocalizedString(R.string.pro_amount_m)}" + (orderDetailInfo.goodsPayAmt+orderDetailInfo.feeAmt).trimTrailingZeros()))
        commands.add(printerCmd.getFeedCommand())
        //优惠金额
        val totalReduceAmt = orderDetailInfo.discountAmt + orderDetailInfo.orderReduceAmt+
                orderDetailInfo.couponAmt + orderDetailInfo.memberDiscountAmt
        // When orderPayAmt equals exactly 0.00, the whole goods amount is shown as the discount
        // instead of the sum. For example, goodsPayAmt 150 with orderPayAmt 0 prints 150, whatever
        // the reductions add up to.
        val discountAmt = if (orderDetailInfo.orderPayAmt == 0.00) orderDetailInfo.goodsPayAmt else totalReduceAmt
        // Rounding to two decimals comes before trimming zeros, so a sum like 12.3000000001 prints
        // as 12.3.
        commands.add(printerCmd.printText("${getLocalizedString(R.string.preferential_m)}${discountAmt.roundTo2Decimals().trimTrailingZeros()}"))
        commands.add(printerCmd.getFeedCommand())
        //支付方式
        commands.add(printerCmd.printText("${getLocalizedString(R.string.pay_way_m)}${orderDetailInfo.channelName}"))
        commands.add(printerCmd.getFeedCommand())
        //实际支付
        commands.add(printerCmd.printText("${getLocalizedString(R.string.acture_pay_m)}${orderDetailInfo.orderPayAmt.trimTrailingZeros()}"))
        commands.add(printerCmd.getFeedCommand())
        // The change line appears only for a positive channelChange; zero or negative change is
        // left out.
        if (orderDetailInfo.channelChange > 0){
            commands.add(printerCmd.printText("${getLocalizedString(R.string.change)}:${orderDetailInfo.channelChange.trimTrailingZeros()}"))
            commands.add(printerCmd.getFeedCommand())
        }
        commands.add(printerCmd.printText(printerStrUtil.separatorLine))
        commands.add(printerCmd.getFeedCommand())
        //会员信息
        if(IpPrinterInstance.ticketSetModel.memNameFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.memberName)) {
            commands.add(printerCmd.printText("${getLocalizedString(R.string.buyer_m)}${orderDetailInfo.memberName}"))
            commands.add(printerCmd.getFeedCommand())
        }
        if(IpPrinterInstance.ticketSetModel.memMobileFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.memberTel)) {
            commands.add(printerCmd.printText("${getLocalizedString(R.string.tel_m)}${orderDetailInfo.memberTel}"))
            commands.add(printerCmd.getFeedCommand())
        }
        if(IpPrinterInstance.ticketSetModel.memIntegralFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.memberTel)) {
            // Fills the integral_m template with memberIntegral and then memberIntegralTotal, in
            // that order.
            val jfStr = String.format(getLocalizedString(R.string.integral_m), orderDetailInfo.memberIntegral,  orderDetailInfo.memberIntegralTotal)
            commands.add(printerCmd.printText(jfStr))
            commands.add(printerCmd.getFeedCommand())
        }
        // 显示分割线
        if((IpPrinterInstance.ticketSetModel.memNameFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.memberName))
            || (IpPrinterInstance.ticketSetModel.memMobileFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.memberTel))
            || (IpPrinterInstance.ticketSetModel.memIntegralFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.memberTel))) {
            commands.add(printerCmd.printText(printerStrUtil.separatorLine))
            commands.add(printerCmd.getFeedCommand())
        }
        //订单备注
        if(IpPrinterInstance.ticketSetModel.remarkFlag == "on" && !TextUtils.isEmpty(orderDetailInfo.orderRemark)) {
            // The remark is wrapped through addTextLines because its length is not bounded.
            addTextLines(getLocalizedString(R.string.ticket018)+orderDetailInfo.orderRemark, commands, printerStrUtil)
        }
        //小票页脚
        if(IpPrinterInstance.ticketSetModel.footerFlag == "on" && !TextUtils.isEmpty(IpPrinterInstance.ticketSetModel.footerContent)) {
            // The footer is centred by encodeCentered instead of printText, with 1 passed as its
            // second argument.
            commands.add(printerStrUtil.encodeCentered(IpPrinterInstance.ticketSetModel.footerContent, 1))
            commands.add(printerCmd.getFeedCommand())
        }
        // Two feeds after the footer advance the paper before the cut that ends one copy.
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getCutCommand())
        // 根据设置的数量打印多份
        val printCount = IpPrinterInstance.ticketSetModel.printCount
        if (printCount > 1) {
            // 复制第一份内容，添加 (printCount-1) 次
            val firstPart = ArrayList(commands) // 保存第一份内容
            for (i in 1 until printCount) {
                commands.addAll(firstPart)
            }
        }
        return commands
    }

    /**
     * 每日Z帐报表
     */
    fun buildRevenueReceipt(shiftInfo: ShiftInfo, printerStrUtil:PrinterFormatter): List<ByteArray> {
        val printerCmd = printerStrUtil.printerCmd
        val commands = mutableListOf<ByteArray>()

        commands.add(printerCmd.initPrinter())
        if (printerStrUtil.imageWidth == 410){
            commands.add(printerCmd.setPaper58Area(true))
        }else{
            commands.add(printerCmd.setPaper58Area(false))
        }

        // 门店名称
        commands.add(ImageUtils.printShopName(printerCmd,printerStrUtil.imageWidth,
            PreferenceUtils.getStringOrEmpty("SP_BARNAME")))
        commands.add(printerCmd.getFeedCommand())
        // 当班人员
        commands.add(printerCmd.printText(getLocalizedString(R.string.operate_staff) + shiftInfo.createdBy))
        commands.add(printerCmd.getFeedCommand())
        // 营收时间
        commands.add(printerCmd.printText(getLocalizedString(R.string.revenue_time)))
        commands.add(printerCmd.getFeedCommand())
        // The start time is followed by the to_str label, and the end time gets a line of its own
        // below it.
        commands.add(printerCmd.printText("${shiftInfo.startTime} ${getLocalizedString(R.string.to_str)}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${shiftInfo.createdTime}"))
        commands.add(printerCmd.getFeedCommand())
        // 营业明细
        commands.add(printerCmd.setWordSpacing(IPrinterCmd.WordSpaceSize.M))
        val separator = printerStrUtil.separatorLine
        commands.add(printerCmd.printText(separator))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText("${getLocalizedString(R.string.total_cash)}${shiftInfo.totalCashAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText(getLocalizedString(R.string.sale_amount_m) + shiftInfo.totalSaleAmt.formatNtdRounded()))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText(getLocalizedString(R.string.sale_num_m) + shiftInfo.totalSaleNum.toString()))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText(getLocalizedString(R.string.return_num_m) + shiftInfo.totalReturnNum.toString()))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText(getLocalizedString(R.string.return_amount_m) + shiftInfo.totalReturnAmt.formatNtdRounded()))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText(getLocalizedString(R.string.change_amount_m) + shiftInfo.cashChangeAmt.formatNtdRounded()))
        commands.add(printerCmd.getFeedCommand())
        // A colon is inserted between the coupon label and its value here, whereas the other lines
        // join label and value directly.
        commands.add(printerCmd.printText("${getLocalizedString(R.string.coupon_amount)}:${shiftInfo.couponAmt.formatNtdRounded()}"))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.printText(getLocalizedString(R.string.acture_amount) + shiftInfo.totalActualAmt.formatNtdRounded()))
        commands.add(printerCmd.getFeedCommand())
        // 应交金额
        commands.add(printerCmd.printText(separator))
        commands.add(printerCmd.getFeedCommand())
        val headerLine = printerStrUtil.formatThreeColumns(getLocalizedString(R.string.receive_way), getLocalizedString(R.string.ticket008), getLocalizedString(R.string.receive_amount))
        commands.add(printerCmd.printText(headerLine))
        commands.add(printerCmd.getFeedCommand())
        shiftInfo.shiftDailyDetailBoList?.forEach { dailyDetail ->
            val detailLine = printerStrUtil.formatThreeColumns(dailyDetail.channelName, dailyDetail.channelNum.toString(), dailyDetail.channelMoney.trimTrailingZeros())
            commands.add(printerCmd.printText(detailLine))
            commands.add(printerCmd.getFeedCommand())
        }
        // The change amount is repeated under the channel table because channel rows alone may not
        // show it.
        commands.add(printerCmd.printText(getLocalizedString(R.string.change_amount_m) + shiftInfo.cashChangeAmt.formatNtdRounded()))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getCutCommand())
        return commands
    }

    /**
     * 打印电子小票
     */
    fun buildInvoiceReceipt(invoiceInfo: InvoiceInfo,printerStrUtil:PrinterFormatter): List<ByteArray> {
        val printerCmd = printerStrUtil.printerCmd
        val commands = mutableListOf<ByteArray>()
        // 初始化打印机
        commands.add(printerCmd.initPrinter())
        // This builder always passes true to setPaper58Area, whatever the formatter's imageWidth.
        commands.add(printerCmd.setPaper58Area(true))
        // 初始化打印机
        commands.add(printerCmd.initPrinter())
        //行间距
        commands.add(printerCmd.setLineSpacing(70))
        //字体大小
        commands.add(printerCmd.setFontSize(IPrinterCmd.FontSize.N))
        // donateMark is compared as the string "2"; any other value, including null, skips the
        // whole top part.
        if (invoiceInfo.donateMark == "2"){
            // 普通发票标题
            appendCenteredTitle(printerCmd,commands,invoiceInfo.departName)
            //电子发票信息
            if (StringUtils2.getVisualWidth(invoiceInfo.elecTitle) >= 16){
                if (StringUtils2.getVisualWidth(invoiceInfo.elecTitle) < 20){
                    appendTitle(printerCmd,commands,invoiceInfo.elecTitle, 42f)
                }else{
                    if (StringUtils2.getVisualWidth(invoiceInfo.elecTitle) <= 24){
                        appendTitle(printerCmd,commands,invoiceInfo.elecTitle, 36f)
                    }else{
                        appendTitle(printerCmd,commands,invoiceInfo.elecTitle, 24f)
                    }
                }
            }else{
                appendTitle(printerCmd,commands,invoiceInfo.elecTitle, 48f)
            }
            // The period text is trnYear and trnMonth joined with the 年 and 月 characters, printed
            // centred.
            val invTimeStr = invoiceInfo.trnYear+"年"+invoiceInfo.trnMonth+"月"
            commands.add(printerStrUtil.encodeCentered(invTimeStr, 2))
            commands.add(printerCmd.getFeedCommand())
            // The invoice number is prefix, a dash, then currtNo, e.g. "AB" and "12345678" give
            // "AB-12345678".
            val voucherNo = invoiceInfo.prefix + "-" + invoiceInfo.currtNo
            commands.add(printerStrUtil.encodeCentered(voucherNo, 2))
            // Font and spacing switch to M here for the two-column detail lines that follow.
            commands.add(printerCmd.setFontSize(IPrinterCmd.FontSize.M))
            commands.add(printerCmd.setWordSpacing(IPrinterCmd.WordSpaceSize.M))
            commands.add(printerCmd.getFeedCommand())
            // 时间,格式
            if (!TextUtils.isEmpty(invoiceInfo.buyerIdentifier))
                // Every "/" in time becomes "-". The format text fills the right column only when
                // a buyer identifier exists; otherwise the right column is empty.
                commands.add(printerStrUtil.encodeTwoColumns(invoiceInfo.time.replace("/", "-"), invoiceInfo.format))
            else
                commands.add(printerStrUtil.encodeTwoColumns(invoiceInfo.time.replace("/", "-"),""))
            commands.add(printerCmd.getFeedCommand())
            // 随机码，总金额
            val randomCode = getLocalizedString(R.string.ticket_random)+invoiceInfo.randomNumber
            val totalAmount = getLocalizedString(R.string.ticket_total)+invoiceInfo.totalAmount
            commands.add(printerStrUtil.encodeTwoColumns(randomCode,totalAmount))
            commands.add(printerCmd.getFeedCommand())
            // 卖方税号,买方税号
            if (!TextUtils.isEmpty(invoiceInfo.buyerIdentifier)){
                val compCode = getLocalizedString(R.string.ticket_sale)+invoiceInfo.compCode
                val buyerId = getLocalizedString(R.string.ticket_pay)+invoiceInfo.buyerIdentifier
                commands.add(printerStrUtil.encodeTwoColumns(compCode,buyerId))
            }else{
                val compCode = getLocalizedString(R.string.ticket_sale)+invoiceInfo.compCode
                commands.add(printerStrUtil.encodeTwoColumns(compCode,""))
            }
            commands.add(printerCmd.getFeedCommand())
            // 条形码,二维码
            val barcodeB = BarcodeUtils.createBarcode(InvoiceUtils.buildInvoiceKey(invoiceInfo), 400, 60)
            val barcodeBitmapBs = ImageUtils.splitBitmap(60,barcodeB)
            if (barcodeBitmapBs.isNotEmpty()){
                for (i in barcodeBitmapBs.indices){
                    val barcodeData = printerCmd.printBitmap(barcodeBitmapBs[i],418,IPrinterCmd.Alignment.L)
                    commands.add(barcodeData)
                }
            }
            commands.add(printerCmd.getFeedCommand())
            val qrStr = InvoiceUtils.buildQrCodeString(invoiceInfo)
            // The QR source string must split on ",," into exactly two parts; any other count
            // prints no QR codes.
            val qrStrList = qrStr.split(",,")
            val qrCodeA = StringBuffer()
            if (qrStrList.size == 2){
                qrCodeA.append(qrStrList[1])
                // The second part is padded with spaces to the first part's length, e.g. lengths
                // 120 and 100 get 20 spaces appended.
                if (qrStrList[0].length > qrStrList[1].length){
                    val appendLength = qrStrList[0].length - qrStrList[1].length
                    for (i in 0 until appendLength){
                        qrCodeA.append(' ')
                    }
                }
                val bitmap =
                    ImageUtils.createQrPair(null,qrStrList[0],qrCodeA.toString())
                // A QR image taller than 200 is split with splitBitmap(150, ...) and sent piece by
                // piece at width 418. Smaller images go as one bitmap at width 400.
                if (bitmap.height > 200){
                    // 高度超过 200 时分段打印
                    val qrBitmapBs = ImageUtils.splitBitmap(150,bitmap)
                    if (qrBitmapBs.isNotEmpty()){
                        for (i in qrBitmapBs.indices){
                            val qrCodeData = printerCmd.printBitmap(qrBitmapBs[i],418,IPrinterCmd.Alignment.L)
                            commands.add(qrCodeData)
                        }
                    }
                }else{
                    val qrCodeData = printerCmd.printBitmap(bitmap,400,IPrinterCmd.Alignment.L)
                    commands.add(qrCodeData)
                }
            }
        }
        // 是否打印纸币联
        if (invoiceInfo.printBody == 1){
            if (invoiceInfo.donateMark == "2"){
                // 是否显示分割线
                if (TextUtils.isEmpty(invoiceInfo.buyerIdentifier)){
                    commands.add(printerCmd.cutCommand)
                }else{
                    commands.add(printerCmd.printText(printerStrUtil.separatorLine))
                    commands.add(printerCmd.getFeedCommand())
                    commands.add(printerCmd.getFeedCommand())
                }
            }
            //字体大小
            commands.add(printerCmd.setFontSize(IPrinterCmd.FontSize.N))
            commands.add(printerCmd.setLineSpacing(120))
            if (TextUtils.isEmpty(invoiceInfo.buyerIdentifier)){
                // The goods-info heading is printed only for invoices without a buyer identifier.
                commands.add(printerStrUtil.encodeCentered(getLocalizedString(R.string.eticket_goodsinfo_lable), 2))
                commands.add(printerCmd.getFeedCommand())
            }
            //字体大小
            commands.add(printerCmd.setFontSize(IPrinterCmd.FontSize.M))
            commands.add(printerCmd.setLineSpacing(70))
            //统编
            if (!TextUtils.isEmpty(invoiceInfo.buyerIdentifier)) {
                commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.ticket_buyerId_lable)+invoiceInfo.buyerIdentifier, invoiceInfo.format))
                commands.add(printerCmd.getFeedCommand())
            }
            commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.ticket_comp_lable)+invoiceInfo.compCode, ""))
            // Line spacing drops to 10 around the department-name bitmap and is set back to 70
            // before the address.
            commands.add(printerCmd.setLineSpacing(10))
            commands.add(printerCmd.getFeedCommand())
            //检查印章大小
            if ( PrinterFormatter.getDisplayWidth(invoiceInfo.departName) <= 30){
                appendAlignedTitle(printerCmd,commands,invoiceInfo.departName, 27f,Layout.Alignment.ALIGN_NORMAL,6,27)
            }else{
                appendAlignedTitle(printerCmd,commands,invoiceInfo.departName, 27f,Layout.Alignment.ALIGN_NORMAL,6,54)
            }
            //地址
            commands.add(printerCmd.setLineSpacing(70))
            // Addresses wider than 34 are wrapped at 34 with a feed after each line. The shared
            // feed below then adds one more, so a wrapped address ends with a blank line.
            if ( PrinterFormatter.getDisplayWidth(invoiceInfo.address) > 34) {
                val addresslines = PrinterFormatter.wrapText(invoiceInfo.address, 34)
                for (addressline in addresslines) {
                    commands.add(printerCmd.printText(addressline))
                    commands.add(printerCmd.getFeedCommand())
                }
            }else{
                commands.add(printerCmd.printText(invoiceInfo.address))
            }
            commands.add(printerCmd.getFeedCommand())
            //判断是否捐赠
            if (!TextUtils.isEmpty(invoiceInfo.npoBan)) {
                commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.ticket_lovecode_lable) + invoiceInfo.npoBan, ""))
                commands.add(printerCmd.getFeedCommand())
            }else{
                if (!TextUtils.isEmpty(invoiceInfo.carrierId1)) {
                    commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.invoice_zaiju) + invoiceInfo.carrierId1, ""))
                    commands.add(printerCmd.getFeedCommand())
                }
            }
            // 交易时间，交易编号
            if (TextUtils.isEmpty(invoiceInfo.buyerIdentifier)) {
                commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.ticket_transtime_lable) + invoiceInfo.time, ""))
                commands.add(printerCmd.getFeedCommand())
                commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.ticket_transno_lable) + invoiceInfo.orderId, ""))
                commands.add(printerCmd.getFeedCommand())
            }
            // 商品信息表
            commands.add(printerCmd.getFeedCommand())
            appendInvoiceGoods(printerCmd,printerStrUtil,commands,invoiceInfo)
            commands.add(printerCmd.getFeedCommand())
            commands.add(printerCmd.getFeedCommand())
            commands.add(printerCmd.getFeedCommand())
            commands.add(printerCmd.getCutCommand())
        }else{
            // When no detail part is printed, the list ends with a cut.
            commands.add(printerCmd.getCutCommand())
        }
        return commands
    }

    /**
     * For each invoice line this prints the description, wrapped to 30 when wider than 34. Below
     * it goes a two-column row of "unitPrice * quantity" on the left and amount joined with dType
     * on the right, e.g. 50 and 2 give "50 * 2". Summary rows follow the items.
     */
    private fun appendInvoiceGoods(
        printerCmd: IPrinterCmd,
        printerStrUtil: PrinterFormatter,
        commands: MutableList<ByteArray>,
        invoiceInfo: InvoiceInfo
    ) {
        invoiceInfo.invoiceDetail.forEach { item ->
            if (PrinterFormatter.getDisplayWidth(item.description) > 34) {
                val sublines = PrinterFormatter.wrapText(item.description, 30)
                for (subline in sublines) {
                    commands.add(printerCmd.printText(subline))
                    commands.add(printerCmd.getFeedCommand())
                }
            }else{
                commands.add(printerCmd.printText(item.description))
                commands.add(printerCmd.getFeedCommand())
            }
            val leftText: String = item.unitPrice.toString() + " * " + item.quantity
            val rightText: String = (item.amount + item.dType) ?: ""
            commands.add(printerStrUtil.encodeTwoColumns(leftText, rightText))
            commands.add(printerCmd.getFeedCommand())
        }
        commands.add(printerCmd.getFeedCommand())
        // The count is the number of detail entries, not the sum of quantities; three entries
        // print "3" followed by the goods-count label.
        commands.add(printerStrUtil.encodeTwoColumns("",invoiceInfo.invoiceDetail.size.toString()+getLocalizedString(R.string.ticket_goodsnum_lable)))
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerCmd.getFeedCommand())
        commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.e_order_sall_money_need_tax),invoiceInfo.saleAmount))
        if (!TextUtils.isEmpty(invoiceInfo.freeTaxSalesAmount) && invoiceInfo.freeTaxSalesAmount.toDouble() > 0){
            commands.add(printerCmd.getFeedCommand())
            commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.e_order_sall_money_no_tax),invoiceInfo.freeTaxSalesAmount))
        }
        commands.add(printerCmd.getFeedCommand())
        // The tax amount is printed only when a buyer identifier exists.
        if (!TextUtils.isEmpty(invoiceInfo.buyerIdentifier)){
            commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.e_order_tax_money),invoiceInfo.taxAmount))
            commands.add(printerCmd.getFeedCommand())
        }
        commands.add(printerStrUtil.encodeTwoColumns(getLocalizedString(R.string.e_order_total_money),invoiceInfo.totalAmount))
        commands.add(printerCmd.getFeedCommand())
    }

    /**
     * Resolves against the application context, so labels follow that context's resource
     * configuration.
     */
    private fun getLocalizedString(resId: Int): String =
        BaseApplication.context.getString(resId)


    /**
     * 按标题长度选择字号打印印章标题
     */
    private fun appendCenteredTitle(printerCmd: IPrinterCmd, commands: MutableList<ByteArray>, title: String?) {
        // Picks the font size by character count, not display width. Null or up to 7 characters
        // uses 54f, 8 to 10 uses 37f, 11 to 12 uses 30f, and over 12 uses 24f. Every branch
        // centres the text with padding 1 and height 54, giving a 418 by 56 bitmap; a 9-character
        // name is drawn at 37f.
        when {
            title != null && title.length > 7 && title.length <= 10 -> {
                appendAlignedTitle(
                    printerCmd,
                    commands,
                    title,
                    37f,
                    Layout.Alignment.ALIGN_CENTER,
                    1,
                    54
                )
            }

            title != null && title.length > 10 && title.length <= 12 -> {
                appendAlignedTitle(
                    printerCmd,
                    commands,
                    title,
                    30f,
                    Layout.Alignment.ALIGN_CENTER,
                    1,
                    54
                )
            }

            title != null && title.length > 12 -> {
                appendAlignedTitle(
                    printerCmd,
                    commands,
                    title,
                    24f,
                    Layout.Alignment.ALIGN_CENTER,
                    1,
                    54
                )
            }

            else -> {
                appendAlignedTitle(
                    printerCmd,
                    commands,
                    title,
                    54f,
                    Layout.Alignment.ALIGN_CENTER,
                    1,
                    54
                )
            }
        }
    }
    /**
     * Draws text with createTextBitmap, binarizes it, and adds it as one left-aligned bitmap
     * command at width 418.
     */
    private fun appendAlignedTitle(
        printerCmd: IPrinterCmd,
        commands: MutableList<ByteArray>,
        text: String?,
        textSize: Float,
        alignment: Layout.Alignment,
        top: Int,
        height: Int
    ) {
        val bitmap = createTextBitmap(text, textSize, alignment, top, height)
        // The source bitmap is recycled only after printBitmap has produced the command from its
        // binarized form.
        commands.add(printerCmd.printBitmap(ImageUtils.binarize(bitmap), 418, IPrinterCmd.Alignment.L))
        // 安全回收
        if (bitmap?.isRecycled == false) bitmap.recycle()
    }

    /**
     * Draws text centred in a StaticLayout 400 pixels wide, with font padding included. Text
     * longer than one line wraps, so the bitmap height grows with the text.
     */
    fun textToBitmap(text: String, textSize: Float): Bitmap {
        // 1. 定义画笔
        val paint = TextPaint().apply {
            color = Color.BLACK
            this.textSize = textSize
        }

        // 2. 构建固定宽度（400）的居中文本布局
        val staticLayout = StaticLayout(text, paint, 400, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true)

        // 3. 创建位图画布
        val background = Color.WHITE
        // The bitmap is 20 pixels wider than the layout, e.g. 420 for a 400 layout. The layout is
        // drawn from x 0, so the extra strip on the right stays white.
        val bitmap = Bitmap.createBitmap(staticLayout.width + 20, staticLayout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background) // 填充背景色
        staticLayout.draw(canvas) // 绘制文本

        // Logs the layout width and height, for example "1:400 96".
        val delta = String.format("1:%d %d", staticLayout.width, staticLayout.height)
        Log.d("textAsBitmap", delta)

        return bitmap
    }

    /**
     * 创建文本 Bitmap
     * @param text 要打印的文本
     * @param textSize 字体大小（单位：像素）
     * @param alignment 对齐方式（支持左对齐、居中、右对齐）
     * @param verticalPadding 垂直内边距（像素）
     * @param totalHeight 内容高度（像素）
     * @return 生成的文本位图
     */
    fun createTextBitmap(
        text: String?,
        textSize: Float,
        alignment: Layout.Alignment,
        verticalPadding: Int,
        totalHeight: Int
    ): Bitmap {
        // Always returns a 418-pixel-wide bitmap whose height is totalHeight plus twice
        // verticalPadding, whatever the text needs. Text taller than that is clipped, and shorter
        // text leaves white space. Padding 1 and height 54 give 418 by 56.
        val paint = TextPaint().apply {
            color = Color.BLACK
            this.textSize = textSize
        }

        // 创建文本布局，支持自动换行，宽度 418，不含默认内边距
        val staticLayout = StaticLayout(text, paint, 418, alignment, 1.0f, 0.0f, false)

        // 位图高度：内容高度加上下内边距
        val bitmap = Bitmap.createBitmap(418, totalHeight + verticalPadding*2, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)

        // 按上内边距下移绘制
        canvas.translate(0f, verticalPadding.toFloat())


        // 绘制文本
        staticLayout.draw(canvas)

        return bitmap
    }


    /**
     * 处理超长标题的分段合并打印
     */
    private fun appendTitle(printerCmd: IPrinterCmd, commands: MutableList<ByteArray>, title: String, textSize: Float) {
        // The title bitmap can be taller than a single bitmap command should carry, so it is split
        // with splitBitmap(150, ...). Each piece is binarized and added in order, left-aligned at
        // width 418.
        val titleBitmap = textToBitmap(title, textSize)

        var splitBitmaps: List<Bitmap> = mutableListOf()

        splitBitmaps = ImageUtils.splitBitmap(150, titleBitmap)

        if (splitBitmaps.isNotEmpty()) {
            for (i in splitBitmaps.indices) {
                commands.add(printerCmd.printBitmap(ImageUtils.binarize(splitBitmaps[i]), 418, IPrinterCmd.Alignment.L))
            }
        }
    }
}
