/*
 * Builds an after-sale order query; each constructor fills a different subset of filters, and any
 * field a constructor skips stays null.
 */
package com.valbetor.ordercenter.data.protocol

class QueryAfterSaleOrderReq {
    var endTime: String? = null
    var keyWord: String? = null
    var pageNo: Int = 1
    var returnNo: String? = null
    var returnStatus: String? = null
    var startTime: String? = null

    constructor(keyWord: String?) {
        this.keyWord = keyWord
    }

    constructor(keyWord: String?, returnStatus: String?){
        this.keyWord = keyWord
        this.returnStatus = returnStatus
    }

    /**
     * The first argument is stored in returnStatus, and this is the only constructor that changes
     * pageNo from 1.
     */
    constructor(orderStatus:String, returnNo: String?,pageNo:Int){
        this.returnStatus = orderStatus
        this.returnNo = returnNo
        this.pageNo = pageNo
    }
}
