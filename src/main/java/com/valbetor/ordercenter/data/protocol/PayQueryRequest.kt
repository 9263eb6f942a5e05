/*
 * Mutable payment query with a token and transaction_id, both null until they are set.
 */
package com.valbetor.ordercenter.data.protocol

class PayQueryRequest{

    var token: String? = null
    var transaction_id: String? = null
}
