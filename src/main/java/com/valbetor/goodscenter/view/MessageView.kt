package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * Feedback contract: a message text, an error text, or ending loading.
 */
interface MessageView : BaseView {
    fun showMessage(message: String)
    fun showError(message: String)
    fun hideLoading()
}
