/*
 * Paged consumption-record request for one member in the saved store.
 */
package com.valbetor.memberCenter.data.protocol

import com.valbetor.baselibrary.utils.PreferenceUtils

/**
 * 产品消费记录
 memberId	是		会员ID
 braId	是		门店ID
 pageNo	是		页码
 */
class MemberConsumeRecordReq{
    var braId:String =""
    var memberId:String =""
    var merId:String =""
    var pageNo:Int =1
    /**
     * Store and merchant IDs are read from preferences here once; later changes never reach this
     * object.
     */
    constructor(memberId:String,pageNo:Int):super(){
        this.memberId = memberId
        this.pageNo = pageNo
        braId = PreferenceUtils.instance.getStringOrEmpty("SP_BARID")
        merId = PreferenceUtils.instance.getStringOrEmpty("SP_MERID")
    }
}
