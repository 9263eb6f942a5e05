/*
 * Mutable holder for a payment request; every field is a nullable String left null until set,
 * including amount and the card fields.
 */
package com.valbetor.ordercenter.data.protocol

class PayRequest {
    var store_id: String? = null
    var channel: String? = null
    var callback_url: String? = null
    var notify_url: String? = null
    var order_no: String? = null
    var currency: String? = null
    var token: String? = null
    var amount: String? = null
    var qrcode: String? = null
    var card_cvc: String? = null
    var card_valid: String? = null
    var card_no: String? = null
}
