/*
 * Mutable detail line whose numeric fields, orderIndex included, are Double and default to 0.0.
 */
package com.valbetor.ordercenter.data.protocol

class PackageOrderDetails {

    var amount: Double = 0.0
    var detailMoney: Double = 0.0
    var orderIndex: Double = 0.0
    var braId: String = ""
    var braName: String = ""
    var productName: String = ""

}
