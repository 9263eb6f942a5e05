/*
 * Serializable member record taking every value through its constructor; its nested grade must
 * also be Serializable for a member to serialize.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy use all constructor properties, so toggling the
 * mutable isSelected flag changes equality.
 */
data class MemberInfo(
    var address: String,
    var balance: Double,
    var birthday: String,
    var cityCode: String,
    var cityName: String,
    var consumeFrequency: Int,
    var expiryDate: String,
    var expiryDateType: String,
    var growthValue: String,
    var integral: Double,
    var usableCouponQuantity: Int,
    var lastConsumeTime: String,
    var memberGrade: MemberGradeInfo,
    var memberId: String,
    var memberNumber: String,
    var phoneAreaCode: String,
    var memberSource: String,
    var merId: String,
    var mobileNumber: String,
    var createTime: String,
    var obtainIntegral: String,
    var rechargeAmount: Double,
    var consumeAmount: Double,
    var remark: String,
    var isSelected: Boolean,
    var sex: String,
    var userName: String
) : Serializable
