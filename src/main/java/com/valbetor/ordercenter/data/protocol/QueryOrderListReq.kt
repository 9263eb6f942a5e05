/*
 * Builds an order list query; each constructor fills one combination of filters and leaves the
 * rest null. orderFrom starts as "store", and only the orderStatus constructor switches it to
 * "website", unless a caller passes its own value to the keyWord constructor.
 */
package com.valbetor.ordercenter.data.protocol

class QueryOrderListReq {

    var endTime: String? = null
    var keyWord: String? = null
    var pageNo: Int = 1
    var orderFrom = "store" //订单来源：order-website/store-pos
    var orderStatus: String? = null
    var startTime: String? = null
    var txnNo: String? = null
    var orderNo: String? = null

    /**
     * pageNo stays at 1 here; every other constructor sets it from its argument.
     */
    constructor(keyWord: String?, orderFrom: String) {
        this.keyWord = keyWord
        this.orderFrom = orderFrom
    }

    constructor(orderStatus: String, orderNo: String?, pageNo: Int) {
        this.orderStatus = orderStatus
        this.orderNo = orderNo
        this.orderFrom = "website"
        this.pageNo = pageNo
    }

    constructor(orderNo: String?, pageNo: Int) {
        this.orderFrom = "store"
        this.orderNo = orderNo
        this.pageNo = pageNo
    }

    constructor(pageNo:Int,txnNo:String?){
        this.orderFrom="store"
        this.pageNo=pageNo
        this.txnNo=txnNo
    }
}
