/*
 * Immutable holder of terminal number, main key and merchant store contact details.
 */
package com.valbetor.baselibrary.data.protocol

data class PayInitInfo(
    val terNo: String,
    val mainKey: String,
    val merName: String,
    val storeTel: String,
    val storeAddress: String
) {

}
