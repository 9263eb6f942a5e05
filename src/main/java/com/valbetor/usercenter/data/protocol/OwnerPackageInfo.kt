/*
 * Package record with its permission list; every field defaults to empty or zero, so it builds
 * without arguments.
 */
package com.valbetor.usercenter.data.protocol

data class OwnerPackageInfo (
    var braId: String = "",
    var braName: String = "",
    var memberId: String = "",
    var merId: String = "",
    var merMail: String = "",
    var merName: String = "",
    var packageId: Int = 0,
    var packageType: String = "",
    var payType: String = "",
    var permissions: List<Permission> = emptyList(),
)
