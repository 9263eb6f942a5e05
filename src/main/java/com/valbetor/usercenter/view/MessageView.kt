/*
 * View contract with one callback that displays a plain message string.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface MessageView : BaseView {
    fun showMessage(message: String)
}
