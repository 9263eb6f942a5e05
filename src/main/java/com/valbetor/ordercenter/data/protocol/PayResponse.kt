/*
 * Holds a payment reply; amount is an Int starting at 0, other fields null.
 */
package com.valbetor.ordercenter.data.protocol

class PayResponse {
    var channel: String? = null
    var order_no: String? = null
    var currency: String? = null
    var transaction_id: String? = null
    var amount: Int = 0
    var payment_url: String? = null
}
