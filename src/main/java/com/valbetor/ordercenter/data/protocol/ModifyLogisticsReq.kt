/*
 * Immutable, serializable triple of shipment id, carrier and tracking number.
 */
package com.valbetor.ordercenter.data.protocol

import java.io.Serializable

data class ModifyLogisticsReq(
        val expressCompany: String,
        val expressId: String,
        val expressNo: String
) : Serializable
