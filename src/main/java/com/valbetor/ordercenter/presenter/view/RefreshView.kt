/*
 * A screen exposes refreshData, which takes no arguments and returns nothing.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface RefreshView : BaseView {
    fun refreshData()
}
