package com.valbetor.baselibrary.data.event

/**
 * 发票日结超时
 */
data class InvoiceTimeOutEvent(val notifyType:Int)
