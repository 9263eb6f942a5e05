/*
 * Printer details whose fields default to empty or zero; all are read-only outside the class.
 */
package com.valbetor.usercenter.data.protocol

class PrinterReq {
    val printId: String = ""
    val noteId: String = ""
    val deviceName: String = ""
    var printCount = 0
        private set
    val deviceId: String = ""
    val noteName: String = ""
    val printType: String = ""
    val printTypeDesc: String = ""
    val deviceIp: String = ""
}
