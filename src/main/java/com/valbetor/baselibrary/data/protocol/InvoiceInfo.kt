/*
 * Holds one invoice record as a Room entity that is also Serializable. Most values, amounts
 * included, are kept as strings. The line items sit in a list that Room does not store, and
 * convertGoods turns that list into upload objects.
 */
package com.valbetor.baselibrary.data.protocol

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.valbetor.baselibrary.data.invoice.InvoiceGoodsBean
import com.valbetor.baselibrary.data.invoice.InvoiceUploadGoods

import java.io.Serializable

@Entity
class InvoiceInfo : Serializable {

    /**
     * Stays null until Room inserts the row, and autoGenerate then assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var status = 0 //0未完成  1已完成  2失败
    var compCode = ""
    var departName = ""
    var invoiceNumber = ""
    var payWay = ""
    var currtNo = ""
    var qrCode = ""
    var buyerIdentifier = ""
    var buyerName = ""
    var npoBan = ""
    var carrierType = ""// 0 无, 1手机载具，2自然人憑證
    var carrierId1 = ""
    var carrierId2 = ""
    var invoiceType = ""// 电子发票  1
    var taxType = ""// 应稅  1
    var deviceType = ""// R
    var orderId = ""
    var invoiceDate = ""
    var invoiceTime = ""
    var retryCount = 0
    var elecTitle = ""
    var buyerEmailAddress = ""
    var name = ""
    var address = ""
    var format = ""//2 62列印/3 80列印
    var prefix = ""
    var randomNumber = "" // 4位随机数
    var totalAmount = "" // 金额
    var saleAmount = "" // 金额
    var taxAmount = "" // 金额
    var donateMark = ""// 0最多11個字，20 僅3個字，不可有特殊符號
    var printBody = 0 // 打印主体 4：不打印   5：打印
    var trnYear = ""//日期
    var trnMonth = ""//日期
    var orderDate = ""//日期
    var time = ""//时间
    /**
     * Room skips this list, so a row read back from the database has it empty until code fills it
     * again.
     */
    @Ignore
    var invoiceDetail: List<InvoiceGoodsBean> = ArrayList()
    var invoiceDetailJson = ""
    var failReason = ""
    var remark = ""
    var table = ""
    var orderNo = ""
    var freeTaxSalesAmount = ""
    var zeroTaxSalesAmount = ""

    /**
     * Builds a new list by wrapping each line item in InvoiceUploadGoods, keeping their order. An
     * empty detail list gives an empty result, and the entity itself is left unchanged.
     */
    fun convertGoods(): List<InvoiceUploadGoods> {
        val invoiceDetail: MutableList<InvoiceUploadGoods> = mutableListOf()
        this.invoiceDetail?.forEach {
            invoiceDetail.add(InvoiceUploadGoods(it))
        }
        return invoiceDetail
    }

}
