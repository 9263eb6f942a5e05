/*
 * View contract whose one callback receives a UserInfo, the type that login returns.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.UserInfo

interface UserInfoView : BaseView {
    fun showUserInfo(user: UserInfo)
}
