/*
 * Holds a bank card's type code, bank name, card number and validity date.
 */
package com.valbetor.ordercenter.data.protocol

class AutoCardInfo {
    var bank_card_type = 0
    var valid_date: String = ""
    var bank_name: String = ""
    var bank_card_number: String = ""
}
