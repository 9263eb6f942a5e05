package com.valbetor.usercenter.data.protocol

/**
 * 图形校验信息
 */
data class VerificationInfo(
    val captcha: String
)
