/*
 * Groups a store's package items under its braId and braName.
 */
package com.valbetor.memberCenter.data.protocol

class MainPackageInfo{
    var braId:String =""
    var braName:String =""
    var umeOrderDetailPackageVos:List<MainPackageInnerInfo>? =null
}
