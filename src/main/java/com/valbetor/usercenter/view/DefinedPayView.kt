/*
 * View contract for defined pay entries that shows either the full list or a text message.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface DefinedPayView : BaseView {
    fun showDefinedPayList(list: List<DefinedPayInfo>)
    fun showDefinedPayMessage(message: String)
}
