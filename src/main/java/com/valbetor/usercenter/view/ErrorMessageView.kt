/*
 * View contract with a single callback that displays an error text.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface ErrorMessageView : BaseView {
    fun showErrorMessage(message: String)
}
