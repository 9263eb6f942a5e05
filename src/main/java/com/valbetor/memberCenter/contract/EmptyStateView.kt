package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * The only signal is onGradeSaved, and no data reaches the view.
 */
interface EmptyStateView:BaseView {
    fun onGradeSaved()
}
