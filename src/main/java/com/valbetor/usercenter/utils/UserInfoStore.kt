/*
 * Persists login results into preferences under fixed SP_ keys so other screens can read them.
 * saveUserInfo stores the user and branch fields of a UserInfo, and saveLoginReq stores the fields
 * of a LoginReq. In both, a null object or null field is written as an empty string, overwriting
 * any earlier value.
 */
package com.valbetor.usercenter.utils

import com.alibaba.fastjson.JSON
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.data.protocol.LoginReq
import com.valbetor.usercenter.data.protocol.UserInfo

object UserInfoStore {

    fun saveUserInfo(userInfo: UserInfo?) {

        PreferenceUtils.instance.putString("SP_TOKEN", userInfo?.token ?: "")

        PreferenceUtils.instance.putString("SP_MERID", userInfo?.merId ?: "")

        PreferenceUtils.instance.putString("SP_BARID", userInfo?.braId ?: "")

        PreferenceUtils.instance.putString("SP_RECEIVE_PAY_URL", userInfo?.linkPaymentUrl ?: "")

        // Unlike the other keys, the logo is skipped entirely when userInfo is null, so a
        // previously stored logo survives a null save.
        if (userInfo != null) {
            PreferenceUtils.instance.putString("SP_BRA_LOGO", userInfo.braLogo)
        }

        PreferenceUtils.instance.putString("SP_BARNAME", userInfo?.braName ?: "")

        PreferenceUtils.instance.putString("SP_APP_SECRET", userInfo?.appSecret ?: "")

        PreferenceUtils.instance.putString("SP_NOTIFYURL", userInfo?.payNotifyUrl ?: "")

        PreferenceUtils.instance.putString("SP_BRATEL", userInfo?.braTel ?: "")

        PreferenceUtils.instance.putString("SP_BRAADDR", userInfo?.braAddr ?: "")

        PreferenceUtils.instance.putString("SP_CONTACT", userInfo?.braConter ?: "")

        PreferenceUtils.instance.putString("SP_BRAESHOP", userInfo?.braShopUrl ?: "")

        PreferenceUtils.instance.putString("SP_MER_ADMIN_URL", userInfo?.merAdminWebUrl ?: "")

        PreferenceUtils.instance.putString("SP_USERID", userInfo?.userId ?: "")

        PreferenceUtils.instance.putString("SP_USER_NO", userInfo?.userNo ?: "")

        PreferenceUtils.instance.putString("SP_MEMBER_NUM", userInfo?.memberNumber ?: "")

        PreferenceUtils.instance.putString("SP_MER_NAME", userInfo?.merName ?: "")

        PreferenceUtils.instance.putString("SP_MER_EMAIL", userInfo?.merEmail ?: "")

        // Both permission lists are stored as fastjson JSON strings; a null userInfo stores an
        // empty string rather than JSON.
        PreferenceUtils.instance.putString("SP_USER_PERMISSION", userInfo?.let { JSON.toJSONString(it.permissionVoList) } ?: "")

        PreferenceUtils.instance.putString("SP_PACKAGE_PERMISSION", userInfo?.let { JSON.toJSONString(it.packagePermissionList) } ?: "")

    }

    fun saveLoginReq(loginReq: LoginReq?) {
        PreferenceUtils.instance.putString("SP_MERUSR", loginReq?.merUsr ?: "")
        PreferenceUtils.instance.putString("SP_BRANO", loginReq?.braNo ?: "")
        PreferenceUtils.instance.putString("SP_USERNO", loginReq?.userNo ?: "")
        // The password is stored exactly as LoginReq holds it; this method does no hashing.
        PreferenceUtils.instance.putString("SP_PASSWORD", loginReq?.password ?: "")

    }


}
