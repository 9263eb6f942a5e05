/*
 * Carries the detail of one after-sale return request: applicant text and image, negotiation
 * record, countdown, refund amount, returned goods, shipments, and status, type and way codes each
 * paired with a description.
 */
package com.valbetor.ordercenter.data.protocol

import java.io.Serializable

/**
 * invoiceFlag alone has no default and is read-only, so every construction must supply it; Java
 * serialization also writes the returnGoodsList and expressVoList elements, which must be
 * serializable.
 */
data class AfterSaledOrderDetailInfo(
    /** 审核说明文件Img*/
    var applyImg: String = "",
    /** 申请缘由*/
    var applyReason: String = "",
    /** 申请说明*/
    var applyRemark: String = "",
    var createdBy: String = "",
    /** 协商记录*/
    var consultRecord: String = "",
    /** 倒计时秒数*/
    var countDownSec: Long = 0,
    /** 创建时间*/
    var createdTime: String = "",
    /** 订单Id*/
    var orderId: Int = 0,
    /** 订单编号*/
    var orderNo: String = "",
    /** 是否开票*/
    val invoiceFlag: Int,
    /** 拒绝原因*/
    var refusedReason: String = "",
    var orderFrom: String = "",
    /** 可退款金额*/
    var returnAmt: Double = 0.0,
    /** 退货商品列表*/
    var returnGoodsList: List<ReturnGoodsVo> = listOf(),
    /** 物流信息列表*/
    var expressVoList: List<ExpressVo> = listOf(),
    /** 退货单Id*/
    var returnId: Int = 0,
    /** 退货单编号*/
    var returnNo: String = "",
    /** 退货单状态*/
    var returnStatus: String = "",
    /** 退货单状态描述*/
    var returnStatusDesc: String = "",
    /** 订单状态描述*/
    var orderStatusDesc: String = "",
    /** 申请时间*/
    var returnTime: String = "",
    /** 退货单类型*/
    var returnType: String = "",
    /** 退货类型描述*/
    var returnTypeDesc: String = "",
    /** 退货方式*/
    var returnWay: String = "",
    /** 退货方式描述*/
    var returnWayDesc: String = "",
    /** userMobile*/
    var userMobile: String = ""
) : Serializable
