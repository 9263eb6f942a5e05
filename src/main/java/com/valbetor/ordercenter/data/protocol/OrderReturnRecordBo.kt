/*
 * Mutable return record: every property has a default, so it can be built with no arguments, with
 * strings empty and deleteFlag 0.
 */
package com.valbetor.ordercenter.data.protocol

data class OrderReturnRecordBo(

    var braId: String = "",
    var buyerId: String = "",
    var content: String = "",
    var createdBy: String = "",
    var createdTime: String = "",
    var deleteFlag: Int = 0,
    var img: String = "",
    var recordId: String = "",
    var returnId: String = "",
    var revision: String = "",
    var updatedBy: String = "",
    var updatedTime: String = ""
)
