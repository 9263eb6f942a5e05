/*
 * Builds and checks electronic invoice data for a paid order. Invoice number ranges are kept in
 * the Room database: pickAvailableInvoiceNumber chooses a range, buildInvoiceInfo turns that
 * range's current number, the pending invoice request, the order and the shop into an InvoiceInfo
 * with line items and an amount split, and advanceInvoiceNumber then moves the range on or deletes
 * it once its end is reached. buildQrCodeString and buildInvoiceKey read fields that
 * buildInvoiceInfo fills, plus randomNumber, which buildInvoiceInfo does not set. Login state
 * lives in preferences written by saveInvoiceUser, and the office id saved there becomes each
 * invoice's company code.
 */
package com.valbetor.baselibrary.utils

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.roundTo1Decimal
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.invoice.InvoiceGoodsBean
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUserBean
import com.valbetor.baselibrary.data.protocol.InvoiceDescibeMsg
import com.valbetor.baselibrary.data.protocol.InvoiceInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.room.RoomDbManager
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

object InvoiceUtils {

    /**
     * Concatenates ROC year, the two characters at positions 5 and 6 of invoiceDate (the MM part
     * of a yyyy/MM/dd date), the full invoice number and the random number. An invoiceDate shorter
     * than 7 characters throws StringIndexOutOfBoundsException.
     */
    fun buildInvoiceKey(bean: InvoiceInfo): String {
        return bean.trnYear + bean.invoiceDate.substring(
            5,
            7
        ) + bean.invoiceNumber + bean.randomNumber
    }

    /**
     * Only checks that a token string was saved; its content and age are not examined.
     */
    fun hasInvoiceToken(): Boolean {
        return PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN").isNotEmpty()
    }

    /**
     * A null user writes empty strings to all four keys, so after saveInvoiceUser(null)
     * hasInvoiceToken returns false and buildInvoiceInfo gets an empty compCode.
     */
    fun saveInvoiceUser(user: InvoiceUserBean?) {
        PreferenceUtils.putString("SP_INVOICE_TOKEN", user?.invoiceToken ?: "")
        PreferenceUtils.putString("SP_INVOICE_OFFICEID", user?.officeId ?: "")
        PreferenceUtils.putString("SP_INVOICE_ACCOUNT", user?.userName ?: "")
        PreferenceUtils.putString("SP_INVOICE_PWD", user?.passWord ?: "")
    }

    fun getCurrentPeriod(): String {
        // Calendar.MONTH is zero-based, so adding one gives the 1 to 12 range that getPeriodLabel
        // expects.
        val month = Calendar.getInstance()[Calendar.MONTH] + 1
        return getPeriodLabel(month)
    }

    // Current year in the Republic of China calendar (Gregorian year - 1911)
    fun getRocYear(): String {
        // DateUtils.currentYear must be a numeric string, otherwise parseInt throws
        // NumberFormatException.
        return (Integer.parseInt(DateUtils.currentYear) - 1911).toString()
    }

    /**
     * Same offset as getRocYear applied to a caller-supplied year; a non-numeric string throws
     * NumberFormatException.
     */
    fun toRocYear(year: String): String {
        return (year.toInt() - 1911).toString()
    }

    /**
     * Last four digits of the epoch milliseconds, so values repeat every 10 seconds and are not
     * unique.
     */
    fun getTimestampSuffix4(): String {
        val timestamp = System.currentTimeMillis().toString()
        return timestamp.substring(timestamp.length - 4, timestamp.length)
    }

    /**
     * Last eight digits of the epoch milliseconds, so values repeat every 100,000 seconds.
     */
    fun getTimestampSuffix8(): String {
        val timestamp = System.currentTimeMillis().toString()
        return timestamp.substring(timestamp.length - 8, timestamp.length)
    }

    // Two-month invoice period containing the given month
    fun getPeriodLabel(month: Int): String {
        // Months outside 1 to 12, such as 0 or 13, yield an empty label.
        return when (month) {
            1, 2 -> "01-02"
            3, 4 -> "03-04"
            5, 6 -> "05-06"
            7, 8 -> "07-08"
            9, 10 -> "09-10"
            11, 12 -> "11-12"
            else -> ""
        }
    }

    /**
     * Returns null when no range is available, and with a single range returns it whatever its
     * state.
     */
    fun pickAvailableInvoiceNumber(): InvoiceNumberBean? {
        val invoiceNumBeans = RoomDbManager.INSTANCE.getAvaliableInvoiceNum()
        if (invoiceNumBeans.isNullOrEmpty()) {
            return null
        }
        if (invoiceNumBeans.size == 1) {
            return invoiceNumBeans[0]
        }
        // Prefer a number range that has already been used
        for (invoiceNumberBean in invoiceNumBeans) {
            // A currtNo different from startNo means advanceInvoiceNumber has already moved this
            // range, so it is used up before fresh ranges are opened. A null element in the list
            // throws here.
            if (invoiceNumberBean!!.currtNo != invoiceNumberBean.startNo) {
                return invoiceNumberBean
            }
        }
        // When every range is untouched, the first one in the order the database returned is used.
        return invoiceNumBeans[0]
    }

    /**
     * Call after the current number has been issued, and after buildInvoiceInfo has read it.
     * Comparison is by string, so endNo must be stored in the same 8-digit zero-padded form as
     * currtNo or the end is never matched.
     */
    fun advanceInvoiceNumber(invoiceNumberBean: InvoiceNumberBean) {
        Log.d("nowCurrentNo********:", invoiceNumberBean.currtNo.toString())
        // The last number of the range has just been used, so the row is removed instead of
        // advanced.
        if (invoiceNumberBean.currtNo == invoiceNumberBean.endNo) {
            RoomDbManager.INSTANCE.deleteInvoiceNumBeans(invoiceNumberBean)
            return
        }
        // Parses, adds one, then left-pads to 8 characters: "00012345" becomes 12346 and then
        // "00012346".
        var newCurrentNo =
            (invoiceNumberBean.currtNo.toInt() + 1).toString()
        for (i in 0 until 8 - newCurrentNo.length) {
            newCurrentNo = "0$newCurrentNo"
        }
        Log.d("newCurrentNo********:", newCurrentNo)
        invoiceNumberBean.currtNo = newCurrentNo
        RoomDbManager.INSTANCE.updateInvoiceNumBean(invoiceNumberBean)
    }

    /**
     * Reads invoiceNo.currtNo, so it must run before advanceInvoiceNumber for the same invoice.
     * Mutates undealData and items of orderDetailed as it goes.
     */
    fun buildInvoiceInfo(
        invoiceNo: InvoiceNumberBean,
        undealData: InvoiceDescibeMsg,
        orderDetailed: OrderDetailInfo,
        invoiceShopBean: InvoiceShopBean,
    ): InvoiceInfo {
        // An all-zero value counts as no value; clearing it keeps type 1 requests from setting a
        // buyer identifier.
        if ("00000000" == undealData.invoiceValue) {
            undealData.invoiceValue = ""
        }
        // Pay way stays "1" when channelName is empty; otherwise "cash" gives "1", "card" gives
        // "3" and anything else "5". Cash is tested first, so a name containing both words gives
        // "1".
        var payTag = "1"
        if (!TextUtils.isEmpty(orderDetailed.channelName)) {
            payTag = if (orderDetailed.channelName.lowercase(Locale.getDefault())
                    .contains("cash")
            ) {
                "1"
            } else if (orderDetailed.channelName.lowercase(Locale.getDefault())
                    .contains("card")
            ) {
                "3"
            } else {
                "5"
            }
        }

        val invoiceInfo = InvoiceInfo()
        invoiceInfo.prefix = invoiceNo.prefix
        invoiceInfo.elecTitle = "電子發票證明聯"
        invoiceInfo.invoiceNumber = invoiceNo.prefix + invoiceNo.currtNo
        invoiceInfo.currtNo = invoiceNo.currtNo
        invoiceInfo.payWay = payTag
        invoiceInfo.format = "格式 25"
        invoiceInfo.address = invoiceShopBean.address
        invoiceInfo.departName = invoiceShopBean.departName
        invoiceInfo.name = invoiceShopBean.name
        invoiceInfo.qrCode = invoiceShopBean.qrCode
        // Office id saved by saveInvoiceUser; empty if no user was saved.
        invoiceInfo.compCode = PreferenceUtils.getStringOrEmpty("SP_INVOICE_OFFICEID")
        invoiceInfo.taxType = "9"
        invoiceInfo.orderId = orderDetailed.orderNo

        // payTime is split at its first space into date and time. A payTime with no space makes
        // indexOf return -1 and substring(0, -1) throw. Dashes become slashes, so a yyyy-MM-dd
        // date becomes yyyy/MM/dd, the form buildInvoiceKey and buildQrCodeString slice.
        if (orderDetailed.payTime.isNotEmpty()) {
            invoiceInfo.invoiceDate =
                orderDetailed.payTime.substring(0, orderDetailed.payTime.indexOf(" "))
            invoiceInfo.invoiceTime =
                orderDetailed.payTime.substring(orderDetailed.payTime.indexOf(" ") + 1)
            invoiceInfo.invoiceDate = invoiceInfo.invoiceDate.replace("-", "/")
            invoiceInfo.invoiceTime = invoiceInfo.invoiceTime.replace("-", "/")
            invoiceInfo.time = orderDetailed.payTime.replace("-", "/")
            invoiceInfo.orderDate = invoiceInfo.invoiceDate
        } else {
            // Without a pay time, the current time is formatted with DateUtils.slashPattern and
            // split the same way, so that pattern's output must contain a space.
            val nowStr = DateUtils.formatMillis(
                System.currentTimeMillis(),
                DateUtils.slashPattern
            )
            invoiceInfo.invoiceDate = nowStr.substring(0, nowStr.indexOf(" "))
            invoiceInfo.invoiceTime = nowStr.substring(nowStr.indexOf(" ") + 1, nowStr.length)
            invoiceInfo.time = nowStr
            invoiceInfo.orderDate = invoiceInfo.invoiceDate
        }

        invoiceInfo.buyerName = ""
        invoiceInfo.trnYear = invoiceNo.trnYear
        invoiceInfo.trnMonth = invoiceNo.trnMonth
        // "2" stays for type 1 and for any unknown type; types 3, 2 and 4 overwrite it below.
        invoiceInfo.donateMark = "2"

        if (undealData.invoiceType == 1) {
            if (!TextUtils.isEmpty(undealData.invoiceValue)) {
                invoiceInfo.buyerIdentifier = undealData.invoiceValue
            }
        } else if (undealData.invoiceType == 3) {
            invoiceInfo.donateMark = "1"
            invoiceInfo.npoBan = undealData.invoiceValue
        } else if (undealData.invoiceType == 2) {
            invoiceInfo.donateMark = "0"
            invoiceInfo.carrierId1 = undealData.invoiceValue
            invoiceInfo.carrierId2 = undealData.invoiceValue
            invoiceInfo.carrierType = PreferenceUtils.getString(
                "SP_PHONE_VEH",
                "3J0002"
            )
        } else if (undealData.invoiceType == 4) {
            invoiceInfo.donateMark = "0"
            invoiceInfo.carrierId1 = undealData.invoiceValue
            invoiceInfo.carrierId2 = undealData.invoiceValue
            invoiceInfo.carrierType = PreferenceUtils.getString(
                "SP_PERSON_VEH",
                "CQ0001"
            )
        }

        // Carries the request's print-detail flag as 1 or 0.
        invoiceInfo.printBody = if (undealData.isPrintDetail) {
            1
        } else {
            0
        }

        // Total discount is the sum of four order discount fields.
        var discountAmount =
            orderDetailed.discountAmt + orderDetailed.orderReduceAmt + orderDetailed.couponAmt + orderDetailed.memberDiscountAmt
        var taxableSum = 0.0
        var freeTaxSum = 0.0

        // With nothing paid, the whole goods amount is the discount, so the negative discount line
        // cancels the items.
        if (orderDetailed.orderPayAmt == 0.0) {
            discountAmount = orderDetailed.goodsPayAmt
        }

        val invoiceDetail = ArrayList<InvoiceGoodsBean>()

        if (orderDetailed.orderDetailBos != null) {
            // Each order item becomes one line. An empty productId is replaced on the order item
            // itself. A rateType of "TX" counts toward the taxable sum; any other value marks the
            // line "TN" and counts it as tax-free.
            for (productInOrderInfo in orderDetailed.orderDetailBos!!) {
                val invoiceGoodsBean = InvoiceGoodsBean()
                if (productInOrderInfo.productId.isNullOrEmpty()) {
                    productInOrderInfo.productId = "89899"
                }
                invoiceGoodsBean.productionCode = productInOrderInfo.productId
                invoiceGoodsBean.quantity = productInOrderInfo.goodsSaleNum
                invoiceGoodsBean.currtNo = invoiceNo.currtNo
                invoiceGoodsBean.description = productInOrderInfo.productName
                invoiceGoodsBean.unitPrice =
                    trimTrailingZeros(productInOrderInfo.goodsPayPrice).toString()
                invoiceGoodsBean.amount =
                    trimTrailingZeros(productInOrderInfo.totalAmt).toString()

                if (productInOrderInfo.rateType == "TX") {
                    taxableSum += productInOrderInfo.totalAmt
                } else {
                    invoiceGoodsBean.dType = "TN"
                    freeTaxSum += productInOrderInfo.totalAmt
                }

                invoiceDetail.add(invoiceGoodsBean)
            }

            // Spread the discount over taxable and tax-free goods
            if (taxableSum >= discountAmount) {
                taxableSum -= discountAmount
            } else {
                taxableSum -= discountAmount * taxableSum / orderDetailed.goodsPayAmt
                freeTaxSum -= discountAmount * freeTaxSum / orderDetailed.goodsPayAmt
            }
        }

        var salesAmount: Double
        var tax: Double

        // Taxable 105 gives sales 100 and tax 5. If free + sales + tax exceeds orderPayAmt, tax is
        // cut by the excess: paid 100 with taxable 105 and nothing tax-free leaves tax at 0.
        if (orderDetailed.orderDetailBos != null) {
            // Taxable total includes 5% VAT
            salesAmount = taxableSum / 1.05
            tax = salesAmount * 0.05
            val remaining = orderDetailed.orderPayAmt - (freeTaxSum + salesAmount + tax)
            if (remaining < 0.0) {
                tax += remaining
            } else if (remaining > 0.0) {
            }
        } else {
            tax = 0.0
            salesAmount = tax
        }

        // A positive discount adds one negative line. Its code is the current epoch seconds, its
        // text comes from a string resource, and its price is rounded to one decimal before
        // trimming.
        if (discountAmount > 0) {
            val discountAmount1 = -discountAmount
            val invoiceGoodsBean2 = InvoiceGoodsBean()
            invoiceGoodsBean2.productionCode = (System.currentTimeMillis() / 1000).toString()
            invoiceGoodsBean2.quantity = 1
            invoiceGoodsBean2.currtNo = invoiceNo.currtNo
            invoiceGoodsBean2.description =
                BaseApplication.context.getString(R.string.prefe_amount)
            invoiceGoodsBean2.unitPrice =
                trimTrailingZeros(discountAmount1.roundTo1Decimal())
            invoiceGoodsBean2.amount =
                trimTrailingZeros(discountAmount1.roundTo1Decimal())
            invoiceDetail.add(invoiceGoodsBean2)
        }

        invoiceInfo.invoiceDetail = invoiceDetail

        // Without a buyer identifier, tax is written as 0. If rounded taxable covers the paid
        // amount, the whole payment is saleAmount. Otherwise the rest is tax-free: paid 100 with
        // taxable 60.4 gives sale "60" and tax-free "40". With a buyer identifier, sale and tax
        // are rounded separately and tax-free takes the remainder, so the three always add up to
        // orderPayAmt.
        if (invoiceInfo.buyerIdentifier.isNullOrEmpty() || invoiceInfo.buyerIdentifier == null) {
            if (taxableSum.roundToInt() >= orderDetailed.orderPayAmt) {
                invoiceInfo.saleAmount = trimTrailingZeros(orderDetailed.orderPayAmt).toString()
                invoiceInfo.taxAmount = "0"
                invoiceInfo.freeTaxSalesAmount = "0"
            } else {
                invoiceInfo.saleAmount = taxableSum.roundToInt().toString()
                invoiceInfo.taxAmount = "0"
                invoiceInfo.freeTaxSalesAmount =
                    trimTrailingZeros(orderDetailed.orderPayAmt - taxableSum.roundToInt())
                        .toString()
            }
        } else {
            invoiceInfo.saleAmount = salesAmount.roundToInt().toString()
            invoiceInfo.taxAmount = tax.roundToInt().toString()
            invoiceInfo.freeTaxSalesAmount =
                trimTrailingZeros(orderDetailed.orderPayAmt - salesAmount.roundToInt() - tax.roundToInt())
                    .toString()
        }
        invoiceInfo.zeroTaxSalesAmount = "0"
        invoiceInfo.totalAmount = trimTrailingZeros(orderDetailed.orderPayAmt)

        // qrCode is left out of the logged JSON because buildQrCodeString uses it as the AES key.
        Log.d(
            "invoiceInfoBean====>",
            JSON.toJSONString(invoiceInfo, SimplePropertyPreFilter().apply { excludes.add("qrCode") })
        )

        // The card number, when present, becomes the remark.
        if (orderDetailed.cardNum != null) {
            invoiceInfo.remark = orderDetailed.cardNum
        }

        return invoiceInfo
    }

    /**
     * Concatenates the fields in a fixed order: invoice number, ROC year and MMdd, random number,
     * sale amount as hex, total as hex, buyer id, company code, encrypted text, then a
     * colon-separated item section. Removing the slashes from yyyy/MM/dd and dropping four
     * characters leaves MMdd. A non-numeric amount throws NumberFormatException, since
     * encodeAmountHex runs outside the try.
     */
    fun buildQrCodeString(bean: InvoiceInfo): String {
        var qrcodeStr = "${bean.invoiceNumber}"
        qrcodeStr = qrcodeStr + bean.trnYear + bean.invoiceDate.replace(
            "/",
            ""
        ).substring(4)
        qrcodeStr += bean.randomNumber
        // A buyer identifier of "NULL" or "null" counts as absent; the sale amount and buyer id
        // then become eight zeros each.
        qrcodeStr += if (!TextUtils.isEmpty(bean.buyerIdentifier) && bean.buyerIdentifier != "NULL" && bean.buyerIdentifier != "null") {
            encodeAmountHex(bean.saleAmount)
        } else {
            "00000000"
        }
        qrcodeStr += encodeAmountHex(bean.totalAmount)
        qrcodeStr += if (!TextUtils.isEmpty(bean.buyerIdentifier) && bean.buyerIdentifier != "NULL" && bean.buyerIdentifier != "null") {
            bean.buyerIdentifier
        } else {
            "00000000"
        }
        qrcodeStr += bean.compCode
        var encryptStr: String? = null
        try {
            // If encryption throws, the exception is logged and an empty string is returned, which
            // the printers take as no QR pair.
            // Newlines are stripped so the encrypted text stays on one line.
            encryptStr = AesCipher(bean.qrCode).encrypt(bean.invoiceNumber.toString() + bean.randomNumber)
            if (encryptStr.contains("\n")) {
                encryptStr = encryptStr.replace("\n", "")
            }
        } catch (e: Exception) {
            Log.d("发票二维码生成异常：", e.message)
            return ""
        }

        qrcodeStr += encryptStr
        qrcodeStr += ":"
        qrcodeStr += "**********"
        qrcodeStr += ":"

        // Works on a copy. Lists of 9 or 10 items are written whole; above 10 only the first 8 are
        // written. The shown count and then the full count are written, followed by "1".
        var invoiceInfoDetailList: List<InvoiceGoodsBean> = ArrayList<InvoiceGoodsBean>(bean.invoiceDetail)
        if (invoiceInfoDetailList.isNotEmpty()) {
            if (invoiceInfoDetailList.size > 10) {
                invoiceInfoDetailList = invoiceInfoDetailList.subList(0, 8)
            }
            qrcodeStr += invoiceInfoDetailList.size
            qrcodeStr += ":"
            qrcodeStr += bean.invoiceDetail.size
            qrcodeStr += ":"
            qrcodeStr += "1"

            for (i in 0 until invoiceInfoDetailList.size) {
                val invoiceGoodsBean = invoiceInfoDetailList[i]
                // The first item is written as ":description:quantity:price:" followed by ",,**",
                // and each later item follows directly as "description:quantity:price:".
                if (i == 0) {
                    qrcodeStr += ":"
                    qrcodeStr += invoiceGoodsBean.description.toString()
                    qrcodeStr += ":"
                    qrcodeStr += invoiceGoodsBean.quantity.toString()
                    qrcodeStr += ":"
                    qrcodeStr += invoiceGoodsBean.unitPrice
                    qrcodeStr += ":"
                    qrcodeStr += ",,**"
                } else {
                    qrcodeStr += invoiceGoodsBean.description.toString()
                    qrcodeStr += ":"
                    qrcodeStr += invoiceGoodsBean.quantity
                    qrcodeStr += ":"
                    qrcodeStr += invoiceGoodsBean.unitPrice
                    qrcodeStr += ":"
                }
            }
        } else {
            // With no items, a single fixed item is written, priced at the integer part of
            // saleAmount.
            qrcodeStr += "1"
            qrcodeStr += ":"
            qrcodeStr += "1"
            qrcodeStr += ":"
            qrcodeStr += "1"
            qrcodeStr += ":"
            qrcodeStr += "Brightway-ElecService"
            qrcodeStr += ":"
            qrcodeStr += "1"
            qrcodeStr += ":"
            qrcodeStr += trimDecimalPart(bean.saleAmount)
            qrcodeStr += ","
            qrcodeStr += ","
            qrcodeStr += "**"
        }

        Log.e("qrcodeStr==>", qrcodeStr)
        return qrcodeStr
    }

    // Checks the checksum of an 8-digit business identification number
    fun isValidBuyerCompanyCode(buyerCompanyCode: String): Boolean {
        // Each digit times its weight is digit-summed and the results are added; the number passes
        // if the total ends in 0, or if the seventh digit is 7 and total + 1 ends in 0. For
        // "12345675" the products are 1,4,3,8,5,12,28,5, the digit sums are 1,4,3,8,5,3,10,5 and
        // the total is 39, so it passes only through the 7 rule.
        val rule = intArrayOf(1, 2, 1, 2, 1, 2, 4, 1)
        if (buyerCompanyCode.length != 8) {
            return false
        }
        val sBuyerCompanyCode = buyerCompanyCode.toCharArray()
        val iBuyerCompanyCode = arrayOfNulls<String>(sBuyerCompanyCode.size)
        for (i in iBuyerCompanyCode.indices) {
            iBuyerCompanyCode[i] = sBuyerCompanyCode[i].toString()
        }
        var sum = 0
        for (i in 0..7) {
            // Rejects any non-digit before its toInt below can be reached.
            if ((buyerCompanyCode[i] < '0') || (buyerCompanyCode[i] > '9')) {
                return false
            }
            sum += sumTwoDigits(iBuyerCompanyCode[i]!!.toInt() * rule[i])
        }
        return (sum % 10 == 0) || ("7" == iBuyerCompanyCode[6] && ((sum + 1) % 10 == 0))
    }

    fun isValidInvoiceNumber(value: String): Boolean {
        val kContent = "0123456789"
        val kAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        // Requires exactly 16 characters: two uppercase ASCII letters, then 14 ASCII digits.
        if (value.length != 16) {
            return false
        }
        val charArray = value.toCharArray()
        var index = 0
        for (c in charArray) {
            if (index < 2 && !kAlphabet.contains(c)) {
                return false
            } else if (index >= 2 && !kContent.contains(c)) {
                return false
            }
            index++
        }
        return true
    }

    fun isValidCarrierCode(value: String): Boolean {
        val kArrayTableLetter = arrayOf(
            '/',
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F',
            'G',
            'H',
            'I',
            'J',
            'K',
            'L',
            'M',
            'N',
            'O',
            'P',
            'Q',
            'R',
            'S',
            'T',
            'U',
            'V',
            'W',
            'X',
            'Y',
            'Z',
            '+',
            '-',
            '.'
        )
        // Accepts only values that start with "/", are at least 8 long and use digits, uppercase
        // letters, '/', '+', '-' or '.'. Lowercase letters fail.
        return if (!value.startsWith("/") || value.length < 8) {
            false
        } else !value.toCharArray().any { !kArrayTableLetter.contains(it) }
    }

    // Sum of the digits of a value below 100
    private fun sumTwoDigits(value: Int): Int {
        // Adds only the first two digits, which covers the largest input here, 9 times 4 = 36. A
        // product of 28 returns 10, not 1.
        var iValue = value
        if (value > 9) {
            val s1 = iValue.toString()
            iValue = (s1.substring(0, 1).toInt()
                + s1.substring(1, 2).toInt())
        }
        return iValue
    }

    // Integer part of the amount as hex, left-padded with zeros to 8 characters
    private fun encodeAmountHex(amount: String): String {
        // "1050.5" becomes 1050, then "41a", then "0000041a"; hex is lowercase. A negative amount
        // gives an 8-character two's-complement string with no padding. A non-numeric integer part
        // throws NumberFormatException.
        var str = Integer.toHexString(trimDecimalPart(amount).toInt())
        var index = str.length
        while (index <= 7) {
            str = "0$str"
            index++
        }
        return str
    }

    /**
     * Truncates rather than rounds: "12.9" gives "12", and a string with no dot is returned
     * unchanged.
     */
    private fun trimDecimalPart(amount: String): String {
        var result = amount
        val index = amount.indexOf(".")
        if (index != -1) {
            result = amount.substring(0, index)
        }
        return result
    }
}
