package com.valbetor.ordercenter.data.protocol

/**
 * 收银员签到上传信息
 * {"txnNo":"000000000001","F62":"交易数据域62字段值","F39":"交易数据域39字段值"}
 */
data class UpLoadSignInfo(
    val F39: String,
    val F62: String,
    val txnNo: String
)
