/*
 * Mutable printer record with its linked NoteInfo list; every string field defaults to empty and
 * the list defaults to null.
 */
package com.valbetor.baselibrary.data.protocol

class PrinterDetailInfo {
    var noteInfoVoList: List<NoteInfo>? = null
    var deviceBrand: String = ""
    var noteIds: String = ""
    var printId: String = ""
    var paperSize: String = ""
    var printIp: String = ""
    var printName: String = ""
    var connectType: String = ""

}
