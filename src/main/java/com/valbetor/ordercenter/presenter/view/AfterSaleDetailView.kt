/*
 * Contract for a screen that receives a single after-sale order detail through one callback.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo

/**
 * The detail is non-null.
 */
interface AfterSaleDetailView : BaseView {
    fun showAfterSaleDetail(data: AfterSaledOrderDetailInfo)
}
