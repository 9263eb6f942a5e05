/*
 * Bundles order details and an invoice message into one mutable object.
 */
package com.valbetor.baselibrary.data.protocol

class InvoiceMissionEvent(
    var orderDetailInfo: OrderDetailInfo,
    var invoiceDescibeMsg: InvoiceDescibeMsg
)
