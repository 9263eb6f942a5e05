/*
 * Login request whose fields are fixed at construction, except password, which can be reassigned.
 */
package com.valbetor.usercenter.data.protocol

data class LoginReq(
    val braNo: String, //商户号
    val merUsr: String,//用户名
    var password: String,//密码
    val userNo: String



)
