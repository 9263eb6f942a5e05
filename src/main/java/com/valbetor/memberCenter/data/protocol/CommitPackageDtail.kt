package com.valbetor.memberCenter.data.protocol

//braId	是		门店ID
//    braName	是		门店名称
//    packageId	是		主套餐ID
//    packageType	是		套餐类型（主套餐/赠送套餐/扣费套餐/无限制套餐）
//    payType	是		支付类型（0自付/1赠送/2扣费金额/3额外收费）
//    productName	是		产品名称
//    typeCode	是		产品类型（DT/会员卡/主套餐/赠送套餐/超级套餐）
//    detailMoney	是		套餐卡价格
//    validTimes	是		有效期 （-1为永久）
class CommitPackageDtail(mainPackageInfo:MainPackageInnerInfo){
    var braId:String =""
    var braName:String =""
    var packageId:String =""
    var packageType:String =""
    var payType:String =""
    var productName:String =""
    var typeCode:String =""
    var detailMoney:Double =0.0
    var validTimes:Long =0

    /**
     * Only the package fields are copied from mainPackageInfo. braId and braName are not part of
     * it, so they stay empty until they are set separately. orderType is dropped.
     */
    init {
        detailMoney = mainPackageInfo.detailMoney
        packageId = mainPackageInfo.packageId
        packageType = mainPackageInfo.packageType
        payType = mainPackageInfo.payType
        productName = mainPackageInfo.productName
        typeCode = mainPackageInfo.typeCode
        validTimes = mainPackageInfo.validTimes
    }
}
