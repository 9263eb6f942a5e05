/*
 * Holds a Serializable payment-method entry with a name and an id. Its constructors accept the
 * name only, the id then the name, or nothing, and any field left out keeps its default.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

/**
 * 自定义支付类型
 */
class DefinedPayInfo : Serializable{
    /**
     * 支付方式名称
     */
    var pwName: String = ""
    /**
     * 支付方式ID
     */
    var pwId: String = ""

    constructor(pwName: String) {
        this.pwName = pwName
    }

    constructor(pwId:String,pwName: String) {
        this.pwName = pwName
        this.pwId = pwId
    }

    constructor()
}
