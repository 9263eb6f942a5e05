package com.valbetor.memberCenter.data.protocol

/**
    packageId	是		主套餐ID
    packageType	是		套餐类型（主套餐/赠送套餐/扣费套餐/无限制套餐）
    payType	是		支付类型（0自付/1赠送/2扣费金额/3额外收费）
    productName	是		产品名称
    typeCode	是		产品类型（DT/会员卡/主套餐/赠送套餐/超级套餐）
    detailMoney	是		套餐卡价格
    validTimes	是		有效期 （-1为永久）
 */
class MainPackageInnerInfo{
    var detailMoney:Double =0.0
    /**
     * orderType is the one field here that CommitPackageDtail does not copy.
     */
    var orderType:String =""
    var packageId:String =""
    var packageType:String =""
    var payType:String =""
    var productName:String =""
    var typeCode:String =""
    var validTimes:Long =0
}
