package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * 提交开票数据结构
 */

class InvoiceDescibeMsg : Serializable {
    /**
     * 开票类型
     * 1默认类型直接将抬头填入到发票中 2普通商户输入其他内容填入到发票中 3普通商户选择商品名称
     * 4特定商户根据所购产品自动匹配相应的税码
     */
    var invoiceType: Int = 1
    /**
     * 开票抬头或者其他自定义内容
     */
    var invoiceValue :String = ""
    /**
     * 是否手写
     */
    var isWriteIt = true
    /**
     *订单id
     */
    var orderId = ""
    /**
     *订单编号
     */
    var orderNo = ""
    /**
     *是否打印详情单
     * **/
    var isPrintDetail = true

}
