/*
 * Pay channel code and name; both start empty, are mutable and Serializable.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

class PayChannelInfo : Serializable{
    var channelCode = ""
    var channelName = ""
}
