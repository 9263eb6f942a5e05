/*
 * Permission type with effect start and end times kept as strings.
 */
package com.valbetor.usercenter.data.protocol

data class Permission(
    var effectEndTime: String = "",
    var effectStartTime: String = "",
    var permissionType: String = ""
)
