/*
 * Immutable holder of code, msg and a non-null PayInitInfo; not Serializable.
 */
package com.valbetor.baselibrary.data.protocol

data class PayInitData(
    val code: String,
    val data: PayInitInfo,
    val msg: String
)
