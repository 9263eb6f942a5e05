package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.CardPayResponse
import com.valbetor.ordercenter.data.protocol.EWMInfo
import com.valbetor.ordercenter.data.protocol.PackageInfo
import com.valbetor.ordercenter.data.protocol.PayResponse
import com.valbetor.ordercenter.data.protocol.PayStoreInfo

/**
 * Pay, card-pay and QR results must be non-null; store and package info may be null.
 */
interface PaymentResultView : BaseView {
    fun showPayResult(data: PayResponse)
    /**
     * The message may be null, so implementations need fallback text.
     */
    fun showPayError(message: String?)
    fun showPayStoreInfo(data: PayStoreInfo?)

    fun showQrCode(data: EWMInfo)
    fun showCardPayResult(data: CardPayResponse)
    fun showPackageInfo(data: PackageInfo?)
}
