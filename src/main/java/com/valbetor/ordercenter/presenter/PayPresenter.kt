/*
 * Drives the payment screen: scan payment, card payment lookup, card recognition, package details,
 * payable stores and an order QR code. Each is fetched through OrderApi and shown on a
 * PaymentResultView. Every method gives up before the request when checkNetworkAndRefresh() is
 * false, then forwards the typed reply to exactly one view method. No state is kept between calls
 * besides the injected service, so the calls do not depend on each other.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.AutoRecognitionCardRequest
import com.valbetor.ordercenter.data.protocol.CardPayResponse
import com.valbetor.ordercenter.data.protocol.EWMInfo
import com.valbetor.ordercenter.data.protocol.PackageInfo
import com.valbetor.ordercenter.data.protocol.PayResponse
import com.valbetor.ordercenter.data.protocol.PayStoreInfo
import com.valbetor.ordercenter.data.protocol.ScanPayReq
import com.valbetor.ordercenter.presenter.view.PaymentResultView
import com.valbetor.ordercenter.service.OrderApi
import javax.inject.Inject

class PayPresenter :BasePresenter<PaymentResultView>(){
    /**
     * This is an injected field, so calling any method before injection throws on the lateinit
     * read.
     */
    @Inject
    lateinit var orderService:OrderApi

    fun scanPay(request: ScanPayReq) {
        if (!checkNetworkAndRefresh()) return

        orderService.scanPay(request).executeWithLifecycle(object : ViewSubscriber<PayResponse>(view) {
            override fun onNext(t: PayResponse) {
                super.onNext(t)
                view.showPayResult(t)
            }
        }, lifecycleProvider)
    }

    /**
     * orderNum is passed through unchanged, and the same kind of key also drives loadEwmInfo.
     */
    fun loadPackageInfo(orderNum: String) {
        if (!checkNetworkAndRefresh()) {
            return
        }
        orderService.getPackageInfo(orderNum).executeWithLifecycle(object : ViewSubscriber<PackageInfo>(view) {
            override fun onNext(t: PackageInfo) {
                super.onNext(t)
                view.showPackageInfo(t)
            }
        }, lifecycleProvider)
    }

    /**
     * This takes no arguments because the store request carries no order key.
     */
    fun loadPayStoreInfo() {
        if (!checkNetworkAndRefresh()) {
            return
        }
        orderService.loadPayStores().executeWithLifecycle(object : ViewSubscriber<PayStoreInfo>(view) {
            override fun onNext(t: PayStoreInfo) {
                super.onNext(t)
                view.showPayStoreInfo(t)
            }
        }, lifecycleProvider)

    }

    fun loadEwmInfo(orderNum:String){
        if (!checkNetworkAndRefresh()) {
            return
        }
        // The QR code data comes back as EWMInfo and is shown through showQrCode.
        orderService.getEwmCode(orderNum).executeWithLifecycle(object : ViewSubscriber<EWMInfo>(view) {
            override fun onNext(t: EWMInfo) {
                super.onNext(t)
                view.showQrCode(t)
            }
        }, lifecycleProvider)
    }

    /**
     * Takes the same ScanPayReq as scanPay but goes through queryCardPayOrder and yields a
     * CardPayResponse.
     */
    fun queryCardPayOrder(request: ScanPayReq) {
        if (!checkNetworkAndRefresh()) {
            return
        }
        // The reply goes to showCardPayResult rather than showPayResult, which only scanPay uses.
        orderService.queryCardPayOrder(request).executeWithLifecycle(object : ViewSubscriber<CardPayResponse>(view) {
            override fun onNext(t: CardPayResponse) {
                super.onNext(t)
                view.showCardPayResult(t)
            }
        }, lifecycleProvider)
    }

    fun recognizeCard(request: AutoRecognitionCardRequest) {
        if(!checkNetworkAndRefresh()){
            return
        }
        // The recognition reply is a bare String, handed to showRecognizedCard as it arrives.
        orderService.recognizeCard(request).executeWithLifecycle(object : ViewSubscriber<String>(view) {
            override fun onNext(t: String) {
                super.onNext(t)
                view.showRecognizedCard(t)
            }
        }, lifecycleProvider)
    }


}
