/*
 * Serializable holder of a chosen bank's code, name and number; the empty constructor leaves all
 * three as empty strings.
 */
package com.valbetor.usercenter.data.protocol

import java.io.Serializable

//选择银行后的bankInfo保存
class BankInfo(): Serializable{
    constructor(bankCode: String, bankName: String, bankNo: String) : this() {
        this.bankCode = bankCode
        this.bankName = bankName
        this.bankNo = bankNo
    }

    var bankCode: String = ""
    var bankName: String = ""
    var bankNo: String = ""
}
