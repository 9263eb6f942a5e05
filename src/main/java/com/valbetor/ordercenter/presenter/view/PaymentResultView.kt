/*
 * Each callback takes an OrderApi result type: scanPay, recognizeCard, loadPayStores, getEwmCode,
 * queryCardPayOrder and getPackageInfo, in declaration order. showRecognizedCard accordingly
 * receives a bare String rather than a typed object.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.CardPayResponse
import com.valbetor.ordercenter.data.protocol.EWMInfo
import com.valbetor.ordercenter.data.protocol.PackageInfo
import com.valbetor.ordercenter.data.protocol.PayResponse
import com.valbetor.ordercenter.data.protocol.PayStoreInfo

/**
 * Pay, card-pay, QR, store and package results.
 */
interface PaymentResultView : BaseView {
    fun showPayResult(data: PayResponse)
    fun showRecognizedCard(data: String)
    fun showPayStoreInfo(data: PayStoreInfo)

    fun showQrCode(data: EWMInfo)
    fun showCardPayResult(data: CardPayResponse)
    fun showPackageInfo(data: PackageInfo)
}
