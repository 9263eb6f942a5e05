/*
 * swipeMethod starts at 0; the four string fields start empty; all are mutable.
 */
package com.valbetor.baselibrary.data.protocol

class PayGainMsgInfo {
    var swipeMethod = 0
    var panWithMask = ""
    var expDate = ""
    var csn = ""
    var track2 = ""
}
