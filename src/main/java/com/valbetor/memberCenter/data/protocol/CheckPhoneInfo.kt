package com.valbetor.memberCenter.data.protocol

import java.io.Serializable

/**
 * 查询手机号是否为会员
 */
data class CheckPhoneInfo(
        var avatar: String? = null,
        var birthday: String? = null,
        var cityCode: String? = null,
        var cityName: String? = null,
        var isMemberStatus: String,
        var areaCode: String? = null,
        var mobileNumber: String? = null,
        var nickname: String? = null,
        var sex: String? = null
) : Serializable {

}
