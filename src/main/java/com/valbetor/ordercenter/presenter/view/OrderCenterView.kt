/*
 * Marker view contract that adds no callbacks to BaseView.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface OrderCenterView : BaseView {
}
