/*
 * Mutable member request in which only the phone number and sex are required at construction, and
 * every other field is assigned afterwards.
 */
package com.valbetor.memberCenter.data.protocol

/**
 * Optional profile fields start as null, while remark, expiry date, expiry type, grade ID and area
 * code start as empty strings, so those are never null.
 */
class MemberReq(mobileNumber: String, sex: String) {
    /**
     * 手机号
     */
    var mobileNumber: String = mobileNumber

    /**
     * 性别
     */
    var sex: String = sex

    /**
     * 用户姓名
     */
    var userName: String? = null

    /**
     * 短信验证码
     */
    var smsCode: String? = null

    /**
     * 生日
     */
    var birthday: String? = null

    /**
     * 地址
     */
    var address: String? = null

    /**
     * 城市编码
     */
    var cityCode: String? = null

    /**
     * 城市名称
     */
    var cityName: String? = null

    /**
     * 备注
     */
    var remark: String = ""

    /**
     * 会员有效期
     */
    var expiryDate: String = ""

    /**
     * 会员有效期类型
     */
    var expiryDateType: String = ""

    /**
     * 会员等级 ID
     */
    var memberGradeId: String = ""

    /**
     * 手机号所属国家区号
     */
    var phoneAreaCode: String = ""
}
