/*
 * Option with text, value and a selection flag, unselected by default.
 */
package com.valbetor.usercenter.data.protocol

/**
 * 注册的支付方式列表信息
 */
class PayWayForOpenInfo () {
    var isSelected: Boolean = false
    var text: String = ""
    var value: String = ""


    /**
     * Parameter order differs from field order: text, value, then isSelected.
     */
    constructor(text: String, value: String, isSelected: Boolean):this(){
        this.isSelected = isSelected
        this.text = text
        this.value = value
    }
}
