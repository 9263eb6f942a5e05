/*
 * Mutable scan-payment request; fields start blank except zero amount and TWD currency.
 */
package com.valbetor.ordercenter.data.protocol

/**
 * 扫描二维码/条码 支付
 */
class ScanPayData {
    var token = ""
    var order_no = ""
    var amount = 0
    var currency = "TWD"
    var qrcode = ""
    var channel = ""
    var store_id = ""
    var notify_url = ""
}
