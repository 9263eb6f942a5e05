/*
 * Pairs a braId with its braSecret; both start null.
 */
package com.valbetor.ordercenter.data.protocol

class PayStoreInfo {
    var braId: String? = null
    var braSecret: String? = null
}
