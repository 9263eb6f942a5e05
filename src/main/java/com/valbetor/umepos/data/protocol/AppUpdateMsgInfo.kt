/*
 * Describes one app update: file name, URL, size and MD5, plus app and version details. Every
 * field is mutable, each string defaults to empty, and upgradeType defaults to zero.
 */
package com.valbetor.umepos.data.protocol

data class AppUpdateMsgInfo(
    var appContent: String = "",
    var appFileMd5: String = "",
    var appFileName: String = "",
    var appFileSize: String = "",
    var appFileUrl: String = "",
    var appId: String = "",
    var appName: String = "",
    var appPackage: String = "",
    var appVersion: String = "",
    var upgradeId: String = "",
    var upgradeTime: String = "",
    var upgradeType: Int = 0
)
