package com.valbetor.baselibrary.data.event

/**
 * 发票打印通知消息
 */
data class PrintMsgEvent(val msg: String,val printType:String,val orderNo:String,var invoiceNo:String)
