/*
 * View contract for registration, with one callback for the RegisterInfo result and one for text
 * messages.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.RegisterInfo

interface RegisterView : BaseView {
    fun showRegisterResult(info: RegisterInfo)
    fun showRegisterMessage(message: String)
}
