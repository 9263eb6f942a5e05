/*
 * The two callbacks match OrderApi.queryOrders and queryLinkOrders, which both take the same
 * QueryOrderListReq.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo

/**
 * Takes both plain and linked order lists.
 */
interface LinkOrderListView : BaseView {
    fun showOrderList(data: List<OrderInfo>)
    fun showLinkOrderList(data: List<LinkOrderInfo>)
}
