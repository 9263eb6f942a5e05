/*
 * Holds one staff member's branch, merchant, role and account details as a serializable value,
 * with empty-string defaults for most fields.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class StaffInfo(
    var braId: String = "",
    var braName: String = "",
    var merId: String = "",
    var merName: String = "",
    var roleId: String = "",
    var roleName: String = "",
    var userId: String = "",
    var mobileAreaCode: String? = null,
    var userMobile: String? = null,
    var userName: String = "",
    var userNo: String = "",
    var userPwd: String? = null,
    var userSex: String = "",
    var userStatus: String = ""
) : Serializable
