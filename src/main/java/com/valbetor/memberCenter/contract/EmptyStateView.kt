package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * The only signal is showEmpty, and no data reaches the view.
 */
interface EmptyStateView:BaseView {
    fun showEmpty()
}
