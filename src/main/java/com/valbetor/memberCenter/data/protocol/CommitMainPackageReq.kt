/*
 * Order request combining total amount, member and merchant details, and package groups per store.
 */
package com.valbetor.memberCenter.data.protocol

class CommitMainPackageReq{
    var orderMoney:Double =0.0
    var packageOrderDetailVos:List<MainPackageInfo>? =null
    var memberNum:String =""
    var merId:String = ""
    var merMail:String = ""
    var merName:String = ""
    var orderName:String = ""
}
