/*
 * Shipping request keyed by detail and order ids, shipping details set later.
 */
package com.valbetor.ordercenter.data.protocol

/**
 * 发货请求
 */
class SendProductReq(detailIdStr: String, orderId:String) {
    var detailIdStr = ""
    var orderId = ""
    var sendWay = ""
    var expressCompany = ""
    var expressNo = ""

    /**
     * Constructor arguments override the field defaults.
     */
    init{
        this.detailIdStr=detailIdStr
        this.orderId=orderId
    }
}
