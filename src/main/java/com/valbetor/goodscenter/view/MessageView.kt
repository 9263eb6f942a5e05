package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * Feedback contract: a message text, an uploaded image, or an added product.
 */
interface MessageView : BaseView {
    fun showMessage(message: String)
    fun onImageUploaded(imageUrl: String)
    fun onProductAdded()
}
