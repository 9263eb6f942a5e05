/*
 * Order list screen contract. Its list, logistics and detail callbacks take the types that
 * OrderApi.queryOrders, getLogisticsList and getOrderDetail emit, and the empty state is signalled
 * without any data.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo

/**
 * showNoOrders is a separate empty-state callback.
 */
interface OrderListView : BaseView {
    fun showOrderList(data: List<OrderInfo>)
    fun showNoOrders()
    fun showLogisticsList(data: List<LogisticsInfo>)
    fun showOrderDetail(data: OrderDetailInfo)
}
