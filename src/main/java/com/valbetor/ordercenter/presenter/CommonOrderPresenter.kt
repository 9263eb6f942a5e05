/*
 * Holds an order service for an OrderPlaceholderView presenter but sends no requests of its own.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.ordercenter.presenter.view.OrderPlaceholderView
import com.valbetor.ordercenter.service.OrderApi

class CommonOrderPresenter: BasePresenter<OrderPlaceholderView>() {
    lateinit var orderService: OrderApi
}
