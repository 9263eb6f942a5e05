/*
 * Upload file data carrying only a goods name.
 */
package com.valbetor.goodscenter.data.protocol

data class UpLoadFileInfo(val goodName:String)
