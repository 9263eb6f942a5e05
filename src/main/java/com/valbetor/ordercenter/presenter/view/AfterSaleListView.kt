/*
 * Callback contract through which a screen receives a list of after-sale orders.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.AfterSaleOrderInfo

interface AfterSaleListView : BaseView {
    fun showAfterSaleList(data: List<AfterSaleOrderInfo>)
}
