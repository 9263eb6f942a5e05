/*
 * Mutable holder for a card payment result. Every field, amount and dates included, is a nullable
 * String, so readers must handle null and parse numbers themselves.
 */
package com.valbetor.ordercenter.data.protocol

class CardPayResponse {
    var amount: String? = null
    var cardNo: String? = null
    var channel: String? = null
    var channel_name: String? = null
    var currency: String? = null
    var order_date: String? = null
    var order_status: String? = null
    var order_time: String? = null
    var order_type: String? = null
    var store_id: String? = null
    var transaction_id: String? = null
}
