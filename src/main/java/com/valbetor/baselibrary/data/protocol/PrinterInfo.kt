/*
 * Holds the same printer fields as PrinterDetailInfo, mutable, with empty-string defaults and a
 * nullable NoteInfo list.
 */
package com.valbetor.baselibrary.data.protocol

class PrinterInfo {
    var noteInfoVoList: List<NoteInfo>? = null
    var deviceBrand: String = ""
    var noteIds: String = ""
    var printId: String = ""
    var printIp: String = ""
    var paperSize: String = ""
    var printName: String = ""
    var connectType: String = ""

}
