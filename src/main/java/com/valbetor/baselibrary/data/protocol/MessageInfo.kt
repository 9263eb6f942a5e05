/*
 * Immutable message record with six non-null string fields; Serializable.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class MessageInfo(
    val content: String,
    val createTime: String,
    val isRead: String,
    val msgId: String,
    val msgType: String,
    val title: String
) : Serializable
