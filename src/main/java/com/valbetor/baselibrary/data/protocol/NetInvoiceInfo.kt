/*
 * Holds one invoice record: buyer contact details, carrier and donation fields, amounts, dates,
 * status and the list of InvoiceUploadGoods line items. Amounts, rates and dates are kept as
 * strings, so nothing here parses or sums them.
 */
package com.valbetor.baselibrary.data.protocol

import com.valbetor.baselibrary.data.invoice.InvoiceUploadGoods

/**
 * Only invoiceDetail and invoiceStatus have no default, so callers must pass them. Nullable fields
 * default to null and the rest to an empty string. As a data class, equals and copy cover every
 * property, and copy reuses the same invoiceDetail list rather than cloning it.
 */
data class NetInvoiceInfo(
    var braId: String = "",
    var buyerAddress: String = "",
    var buyerEmailAddress: String = "",
    var buyerFacsimileNumber: String = "",
    var buyerIdentifier: String? = null,
    var buyerName: String = "",
    var buyerPersonInCharge: String = "",
    var buyerTelephoneNumber: String = "",
    var carrierId1: String? = null,
    var carrierId2: String? = null,
    var carrierType: String? = null,
    var channelCode: String = "",//渠道代号
    var channelMsg: String = "",//渠道消息
    var donateMark: String = "",//捐赠识别码
    var freeTaxSalesAmount: String = "",//免税销售额
    var invoiceDate: String = "",//发票日期
    var invoiceDetail: List<InvoiceUploadGoods>,//发票商品
    var invoiceNumber: String = "",//发票号码
    var invoicePlatform: String = "",//发票平台
    var invoiceTime: String = "",//发票时间
    var invoiceType: String = "",//发票类型
    var mailSend: String = "",
    var npoBan: String? = null,//发票捐赠对象
    var officeId: String = "",//营业处所
    var orderDate: String = "",//订单时间
    var orderId: String = "",//订单号
    var payWay: String = "",//付款方式
    var randomNumber: String = "",//随机码
    var remark: String? = null,//备注
    var saleAmount: String = "",//销售额合计
    var syncStatus: String = "",//同步状态
    var taxAmount: String = "",//总税额
    var taxRate: String = "",//税率
    var taxType: String = "",//课税类别
    var totalAmount: String = "",//发票总金额
    var userName: String = "",//用户名
    var invoiceStatusDesc: String = "",//发票状态描述
    var cancelDate: String ?= null,//作废日期
    var cancelTime: String ?= null,//作废时间
    var invoiceStatus: Int,//发票状态
    var zeroTaxSalesAmount: String = ""//零税销售额
)
