/*
 * Request data for a unit: id, name and integer sort order.
 */
package com.valbetor.goodscenter.data.protocol

data class UnitReq(val unitId: String,val unitName: String, val sortNum: Int)
