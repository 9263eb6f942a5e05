/*
 * Stores serializable receipt printing settings: a print count, string flags and footer text.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

class TicketSetModel : Serializable {
    /**
     * Defaults to printing one copy.
     */
    var printCount: Int = 1
    /**
     * Each flag starts as the string "on", and nothing here restricts its value.
     */
    var braNameFlag: String = "on"
    var braAddrFlag: String = "on"
    var braTelFlag: String = "on"
    var braLogoFlag: String = "on"
    var orderNoFlag: String = "on"
    var orderTimeFlag: String = "on"
    var cashierFlag: String = "on"
    var saleEmpFlag: String = "on"
    var remarkFlag: String = "on"
    var memNameFlag: String = "on"
    var memMobileFlag: String = "on"
    var memIntegralFlag: String = "on"
    var footerFlag: String = "on"
    var orderBarcodeFlag: String = "on"
    var eshopUrlFlag: String = "on"
    var footerContent: String = ""
}
