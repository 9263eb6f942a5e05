/*
 * Holds one spec attribute's id and name, and whether it is selected.
 */
package com.valbetor.baselibrary.data.protocol

data class SpecAttrVo(
        var attrId:String = "0",
        var attrName:String="",
        var isSelected:Boolean=false
)
