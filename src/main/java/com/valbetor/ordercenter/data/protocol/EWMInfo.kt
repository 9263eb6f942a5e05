/*
 * Holder for a payment flag, false by default, and a qrcodeUrl string.
 */
package com.valbetor.ordercenter.data.protocol

class EWMInfo{
    var payFlag:Boolean = false
    var qrcodeUrl:String = ""
}
