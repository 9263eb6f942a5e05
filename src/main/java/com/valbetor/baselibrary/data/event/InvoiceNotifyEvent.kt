package com.valbetor.baselibrary.data.event

/**
 * 發票回調通知消息
 */
data class InvoiceNotifyEvent(val notifyType:Int, val msg:String, val orederNo:String)
