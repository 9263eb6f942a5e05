/*
 * Holds points rules for a merchant and store; consume and recharge rules are optional, nullable
 * IntegralInnerRule objects.
 */
package com.valbetor.memberCenter.data.protocol

/**
 * 积分规则设置信息
 */
class  IntegralRuleInfo{
    var braId:String =""
    var cardGift:Int =0
    var consumeRule:IntegralInnerRule? =null
    var createTime:String =""
    var deductIntegral:Int =0
    var deductPercentage:Double =0.0
    var merId:String =""
    var ruleId:String =""
    var rechargeRule:IntegralInnerRule? =null
    var updateTime:String =""
}
