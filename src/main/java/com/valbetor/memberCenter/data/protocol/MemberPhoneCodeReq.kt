/*
 * Serializable request for a phone code, holding the phone number, its area code, a shop ID and an
 * action.
 */
package com.valbetor.memberCenter.data.protocol

import java.io.Serializable

/**
 * action defaults to "registerMember" when the caller leaves it out.
 */
data class MemberPhoneCodeReq(
    /**
     * 手机号
     */
    var mobileNumber: String?,
    /**
     * 手机号所属地区
     */
    var phoneAreaCode: String?,
    /**
     * 商铺 ID
     */
    var  braId: String,
    var  action:String = "registerMember"
) : Serializable
