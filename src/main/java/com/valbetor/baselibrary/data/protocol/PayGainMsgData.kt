/*
 * Holds an optional PayGainMsgInfo plus code and msg; data starts null.
 */
package com.valbetor.baselibrary.data.protocol

class PayGainMsgData {
    var data: PayGainMsgInfo? = null
    var code = ""
    var msg = ""
}
