package com.valbetor.invoicecenter.data.protocol

// 郵件發送發票 實體
data class InvoiceSendEmailReq (val invoiceNumber: String, val mail: String)
