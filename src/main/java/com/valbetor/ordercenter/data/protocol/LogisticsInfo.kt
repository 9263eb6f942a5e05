/*
 * Serializable shipment record for one order that bundles its products, carrier details and step
 * log.
 */
package com.valbetor.ordercenter.data.protocol

import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import java.io.Serializable

/**
 * expressLogVoList nests ExpressLogVo step entries, and modifyNum and the timestamps are kept as
 * strings rather than numbers.
 */
data class LogisticsInfo(
    val createdTime: String,
    val detailIdStr: String,
    val detailList: List<ProductInOrderInfo>,
    val expressCompany: String,
    val expressId: String,
    val expressLogVoList: List<ExpressLogVo>,
    val expressNo: String,
    val modifyNum: String,
    val orderId: String,
    val sendWay: String,
    val sendWayDesc: String
) : Serializable
