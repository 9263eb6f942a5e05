/*
 * Lets one screen show whichever of the three lists it loads. The parameter types match
 * OrderApi.queryOrders, queryLinkOrders and queryAfterSaleOrders respectively.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo
import com.valbetor.ordercenter.data.protocol.LinkOrderInfo
import com.valbetor.ordercenter.data.protocol.OrderInfo

/**
 * One view for plain, linked and after-sale lists.
 */
interface OrderListsView : BaseView {
    fun showOrderList(data: List<OrderInfo>)
    fun showLinkOrderList(data: List<LinkOrderInfo>)
    fun showAfterSaleList(data: List<AfterSaleOrderInfo>)
}
