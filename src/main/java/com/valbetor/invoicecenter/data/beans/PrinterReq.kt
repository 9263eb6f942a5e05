/*
 * Holds a printer binding's device, note and print-type fields; printCount is readable outside,
 * but only this class can change it.
 */
package com.valbetor.invoicecenter.data.beans

class PrinterReq {

    val deviceId = ""
    val deviceIp = ""
    val deviceName = ""
    val noteId = ""
    val noteName = ""
    val printId = ""
    val printName = ""
    val printType = ""
    val printTypeDesc = ""
    var printCount = 0
        private set

}
