/*
 * Invoice list query with an optional time range and keyword, paged from 1.
 */
package com.valbetor.invoicecenter.data.protocol

class InvoiceListReq {

    var endTime: String? = null
    var keyWord: String? = null
    var startTime: String? = null

    // 獲取頁碼
    var pageNo = 1
}
