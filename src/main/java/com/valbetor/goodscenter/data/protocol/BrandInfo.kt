/*
 * Serializable brand record whose string fields default to empty; the two-argument constructor
 * sets only brandId and brandName, leaving braId and the rest empty.
 */
package com.valbetor.goodscenter.data.protocol

import java.io.Serializable

class BrandInfo :Serializable {
    var braId:String = ""
    var brandId:String = ""
    var brandName:String = ""
    var createdBy:String = ""
    var createdTime:String = ""
    var merId:String = ""
    var sortNum:String=""
    var updatedBy:String=""
    var updatedTime:String=""

    constructor()

    constructor(brandId:String,brandName:String) : this() {
        this.brandId = brandId
        this.brandName = brandName
    }
}
