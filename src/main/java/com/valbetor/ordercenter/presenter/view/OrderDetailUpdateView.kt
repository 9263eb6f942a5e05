/*
 * Contract that delivers an OrderDetailInfo, a type that several OrderApi calls emit.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface OrderDetailUpdateView : BaseView {
    fun showOrderDetail(data: OrderDetailInfo)
}
