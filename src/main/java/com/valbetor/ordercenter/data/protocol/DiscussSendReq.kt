/*
 * Immutable data class that pairs a content string with an image string, both required.
 */
package com.valbetor.ordercenter.data.protocol

data class DiscussSendReq(
    val content:String,
    val img:String)
