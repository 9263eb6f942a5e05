/*
 * Query for one page of shifts; both times may be null, and empNo stays null unless assigned
 * afterward.
 */
package com.valbetor.usercenter.data.protocol

class ShiftListReq(startTime: String?, endTime: String?,pageNo : Int) {

    var startTime: String? = null
    var endTime: String? = null
    var empNo: String? = null
    var pageNo: Int = 1
    init{
        this.startTime = startTime
        this.endTime = endTime
        this.pageNo = pageNo
    }
}
