/*
 * Shows one OrderDetailInfo, the type InvoiceApi.getOrderDetail emits for an order number.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface OrderDetailView : BaseView {

    fun showOrderDetail(orderDetail: OrderDetailInfo)
}
