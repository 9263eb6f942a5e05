/*
 * Immutable scan-payment result carrying order, channel, store, status and transaction
 * identifiers; no field nullable.
 */
package com.valbetor.ordercenter.data.protocol

data class ScanPayMsg(
    val amount: Int,
    val channel: String,
    val channel_name: String,
    val currency: String,
    val order_no: String,
    val order_status: String,
    val order_time: String,
    val store_id: String,
    val transaction_id: String
)
