package com.valbetor.usercenter.data.protocol

//保存全部值的BankBranchInfo
class BankBranchInfo() {
    /**
     * The bankCode argument is stored as bankParentCode; the bankCode field itself stays empty.
     */
    constructor(bankCode: String, bankName: String) : this() {
        bankParentCode = bankCode
        this.bankName = bankName
    }

    /**
     * Fields default to empty strings, never null, so unset values read as "".
     */
    var bankName: String = ""
    var bankCode: String = ""
    var bankTelephone: String = ""
    var bankAddress: String = ""
    var bankProId: String = ""
    var bankPro: String = ""
    var bankCity: String = ""
    var bankCityId: String = ""
    var bankCountry: String = ""
    var bankCountryId: String = ""
    var areaCode: String = ""
    var bankParentCode: String = ""
    var areaPath: String = ""
    var areaPathName: String = ""
    var subBranch: String = ""
    var provName: String = ""
    var cityName: String = ""
    var countryName: String = ""
    var isSelected: Boolean = false

}
