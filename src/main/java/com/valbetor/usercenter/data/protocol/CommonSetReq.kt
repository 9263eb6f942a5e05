/*
 * Settings request whose merId and braId are read from preferences on construction; each switch
 * stays null unless set.
 */
package com.valbetor.usercenter.data.protocol

import com.valbetor.baselibrary.utils.PreferenceUtils

class CommonSetReq {
    var merId = PreferenceUtils.instance.getStringOrEmpty("SP_MERID")
    var braId = PreferenceUtils.instance.getStringOrEmpty("SP_BARID")
    var voiceRemindSwitch: String? = null
    var stockSaleSwitch: String? = null
    var couponWarnSwitch: String? = null
}
