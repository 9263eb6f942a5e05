/*
 * Immutable holder for one push token string, compared by value.
 */
package com.valbetor.umepos.data.bean

data class PushTokenEvent(
    val token: String
)
