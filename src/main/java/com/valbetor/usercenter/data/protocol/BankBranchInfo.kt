package com.valbetor.usercenter.data.protocol

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

//保存全部值的BankBranchInfo
// fastjson (the open-payment draft) builds it through the empty constructor: the other one
// would put bankCode into bankParentCode; "isSelected" is read back through setSelected.
class BankBranchInfo @JSONCreator constructor() {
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
    @set:JSONField(name = "isSelected")
    var isSelected: Boolean = false

}
