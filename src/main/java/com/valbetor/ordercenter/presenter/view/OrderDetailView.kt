/*
 * Contract whose single method has exactly the same signature as the one in OrderDetailUpdateView.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView

/**
 * The detail is non-null.
 */
interface OrderDetailView : BaseView {
    fun showOrderDetail(data: OrderDetailInfo)
}
