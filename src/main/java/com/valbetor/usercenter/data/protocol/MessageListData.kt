/*
 * Bundles a message list with a size passed in separately, not computed from the list.
 */
package com.valbetor.usercenter.data.protocol

import com.valbetor.baselibrary.data.protocol.MessageInfo

data class MessageListData(val umeMessageList: MutableList<MessageInfo>, val size: Int)
