/*
 * Pairs a channel name with its status, both as mutable strings.
 */
package com.valbetor.usercenter.data.protocol

data class ChannelStatusInfo(
    var chnName: String,
    var chnStatus: String
)
