/*
 * Immutable picture record of id, key and file path, all required.
 */
package com.valbetor.usercenter.data.protocol

data class PicObj(
    val id: String,
    val key: String,
    // 文件路径
    val path: String
)
