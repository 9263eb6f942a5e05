/*
 * Staff request with empty-string defaults; the secondary constructor fills five fields, leaving
 * userName, userSex and oldPsw empty unless assigned later.
 */
package com.valbetor.usercenter.data.protocol

class StaffReq() {
    var roleId = ""
    var userName = ""
    var userPwd = ""
    var userMobile = ""
    var userNo = ""
    var userSex = ""
    var mobileAreaCode = ""

    // old psw
    var oldPsw = ""

    /**
     * Runs the empty primary constructor first, then overwrites five defaults.
     */
    constructor(
        roleId: String,
        userMobile: String,
        userNo: String,
        userPwd: String,
        mobileAreaCode: String
    ) :
            this() {
        this.roleId = roleId
        this.userMobile = userMobile
        this.userNo = userNo
        this.userPwd = userPwd
        this.mobileAreaCode = mobileAreaCode
    }

}
