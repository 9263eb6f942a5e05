/*
 * Serializable category record; string fields default to empty, and categoryId is nullable and
 * starts null.
 */
package com.valbetor.goodscenter.data.protocol

import java.io.Serializable

class CategoryInfo :Serializable {
    var braId:String = ""
    var categoryName:String = ""
    var createdBy:String = ""
    var createdTime:String = ""
    var merId:String = ""
    var sortNum:String=""
    var updatedBy:String=""
    var updatedTime:String=""
    var categoryId :String ?= null

    constructor()

    /**
     * Sets only the name and id, and the id may stay null.
     */
    constructor(categoryName:String,categroyId:String?) : this() {
       this.categoryName =categoryName
        this.categoryId = categroyId
    }

}
