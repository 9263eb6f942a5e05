/*
 * Request holder for three string settings, each empty until assigned.
 */
package com.valbetor.ordercenter.data.protocol

class ClearZeroSetReq {
    var braId = ""
    var changeSwitch = ""
    var changeWay = ""
}
