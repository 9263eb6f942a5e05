package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.ScanPayMsg

/**
 * The scan message and defined pay list may be null; the order detail may not.
 */
interface PayView : BaseView {
    fun showScanPayMsg(data: ScanPayMsg?)
    fun showOrderDetailForPay(data: OrderDetailInfo)
    fun showDefinedPayList(data: List<DefinedPayInfo>?)
    fun clearPayState()
}
