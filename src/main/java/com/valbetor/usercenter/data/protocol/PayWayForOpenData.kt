/*
 * Wraps a mutable list of PayWayForOpenInfo entries, changeable in place.
 */
package com.valbetor.usercenter.data.protocol

data class PayWayForOpenData(
    val list: MutableList<PayWayForOpenInfo>
)
