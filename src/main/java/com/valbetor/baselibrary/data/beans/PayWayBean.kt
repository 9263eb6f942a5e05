/*
 * Payment option with a display name and channel; the one-argument constructor leaves the channel
 * as "defined".
 */
package com.valbetor.baselibrary.data.beans

class PayWayBean {

    var payName = ""

    var payChannel = "defined"



    constructor(payName: String, payChannel: String) {
        this.payName = payName
        this.payChannel = payChannel
    }

    constructor(payName: String) {
        this.payName = payName
    }

}
