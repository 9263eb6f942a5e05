package com.valbetor.memberCenter.data.protocol

// 会员套餐订单条目
class PackageOrderItemInfo {
    /**
     * 创建时间
     */
    var createTime: String = ""
    /**
     * 会员 ID
     */
    var memberId: String = ""
    /**
     * mer邮箱
     */
    var merMail: String = ""
    /**
     * 套餐名称
     */
    var merName: String = ""
    /**
     * 订单金额
     */
    var orderMoney: Double = 0.0
    /**
     * 订单号
     */
    var orderNo: String = ""
    /**
     * 订单状态
     */
    var orderStatus: String = ""
    /**
     * 套餐有效期
     */
    var packageTime: String = ""
    /**
     * 支付渠道
     */
    var payChannel: String = ""
    /**
     * 支付状态
     */
    var payStatus: String = ""
    /**
     * 支付时间
     */
    var payTime: String = ""
    /**
     * 支付金额
     */
    var payMoney: Double = 0.0
}
