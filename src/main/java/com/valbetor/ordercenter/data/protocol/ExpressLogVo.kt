/*
 * Immutable, serializable record of one shipment step, holding title, description, ids and audit
 * fields, all as strings.
 */
package com.valbetor.ordercenter.data.protocol

import java.io.Serializable

data class ExpressLogVo (
    val createdBy: String,
    val createdTime: String,
    val expressId: String,
    val logId: String,
    val stepDesc: String,
    val stepTitle: String,
    val updatedBy: String,
    val updatedTime: String
) : Serializable
