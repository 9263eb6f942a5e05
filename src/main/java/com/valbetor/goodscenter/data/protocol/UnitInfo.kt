/*
 * Serializable unit record; the two-argument constructor sets only id and name, and every other
 * field stays an empty string.
 */
package com.valbetor.goodscenter.data.protocol

import java.io.Serializable

class UnitInfo : Serializable {
    var braId:String = ""
    var unitId:String = ""
    var unitName:String = ""
    var createdBy:String = ""
    var createdTime:String = ""
    var merId:String = ""
    var sortNum:String = ""
    var updatedBy:String = ""
    var updatedTime:String = ""


    constructor(unitId: String, unitName: String) {
        this.unitId = unitId
        this.unitName = unitName
    }

    constructor()


}
