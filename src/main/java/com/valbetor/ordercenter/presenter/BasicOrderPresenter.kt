/*
 * Presenter for an OrderCenterView that holds an injected OrderApi but issues no requests itself.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.ordercenter.presenter.view.OrderCenterView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class BasicOrderPresenter : BasePresenter<OrderCenterView>() {
    @Inject
    lateinit var orderService: OrderApi
}
