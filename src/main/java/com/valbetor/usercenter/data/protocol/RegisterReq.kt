/*
 * Holds registration input; init copies every constructor argument over its field default, leaving
 * only sourceProduct and sourceType fixed.
 */
package com.valbetor.usercenter.data.protocol

class RegisterReq(
    captcha: String,
    email: String,
    mobilePhone: String,
    password: String,
    referral: String?,
    mobileArea: String
) {
    var captcha = ""
    var email = ""
    /**
     * This default never survives construction because init overwrites it.
     */
    var mobileArea = "+886"//区号
    var mobilePhone = ""//手机号
    var password = ""
    var sourceProduct = "umepos"
    var sourceType =
        "android"
    var referral: String? = null
    init {
        this.captcha = captcha
        this.email = email
        this.mobilePhone = mobilePhone
        this.password = password
        this.referral = referral
        this.mobileArea = mobileArea
    }
}
