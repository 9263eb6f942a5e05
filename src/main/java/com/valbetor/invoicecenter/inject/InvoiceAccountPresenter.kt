/*
 * Drives the invoice account setup screen. Each public method sends one request through the
 * injected InvoiceApi and hands the result to an InvoiceSetupView callback. Every method first
 * calls checkNetworkAndRefresh and returns without a request when that gives false. Otherwise it
 * passes the service's stream, an anonymous ViewSubscriber bound to the current view, and the
 * presenter's lifecycleProvider to executeWithLifecycle. Results reach the view only through
 * onNext, after super.onNext has run, and no state is kept between calls, so the methods may be
 * called in any order once invoiceService is set.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.invoice.InvoiceCommonReq
import com.valbetor.baselibrary.data.invoice.InvoiceLogoutReq
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUserBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.invoice.VehTypeBean
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.data.protocol.InvoiceLoginReq
import com.valbetor.invoicecenter.view.InvoiceSetupView
import javax.inject.Inject

class InvoiceAccountPresenter : BasePresenter<InvoiceSetupView>() {
    /**
     * Set by dependency injection. Because the field is lateinit, calling any method before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var invoiceService: InvoiceApi

    fun login(invoiceLoginReq: InvoiceLoginReq) {
        // When the check fails, nothing is sent and no view callback fires for this call.
        if (!checkNetworkAndRefresh()) return

        executeWithLifecycle(invoiceService.login(invoiceLoginReq),
            object : ViewSubscriber<InvoiceUserBean>(view) {
                override fun onNext(t: InvoiceUserBean) {
                    // The base subscriber's handling runs first, then the view is given the
                    // signed-in user.
                    super.onNext(t)
                    view.showInvoiceUser(t)
                }
            }, lifecycleProvider)
    }

    fun loadShops(invoiceCommonReq: InvoiceCommonReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getInvoiceShop(invoiceCommonReq),
            object : ViewSubscriber<InvoiceShopBean>(view) {
                override fun onNext(t: InvoiceShopBean) {
                    super.onNext(t)
                    view.showInvoiceShop(t)
                }
            }, lifecycleProvider)
    }

    fun loadLoveCodes(invoiceCommonReq: InvoiceCommonReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getLoveCodes(invoiceCommonReq),
            object : ViewSubscriber<List<LoveCodeBean>>(view) {
                override fun onNext(t: List<LoveCodeBean>) {
                    super.onNext(t)
                    view.showLoveCodes(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Unlike the other loaders, this takes no request object, since the vehicle types come from a
     * parameterless service call.
     */
    fun loadVehicleTypes() {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getVehTypes(),
            object : ViewSubscriber<List<VehTypeBean>>(view) {
                override fun onNext(t: List<VehTypeBean>) {
                    super.onNext(t)
                    view.showVehTypes(t)
                }
            }, lifecycleProvider)
    }

    fun loadInvoiceNumbers(invoiceCommonReq: InvoiceCommonReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getInvoiceNumbers(invoiceCommonReq),
            object : ViewSubscriber<List<InvoiceNumberBean>>(view) {
                override fun onNext(t: List<InvoiceNumberBean>) {
                    super.onNext(t)
                    view.showInvoiceNumbers(t)
                }
            }, lifecycleProvider)
    }

    fun logout(invoiceLogoutReq: InvoiceLogoutReq) {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.logout(invoiceLogoutReq),
            object : ViewSubscriber<String>(view) {
                override fun onNext(t: String) {
                    super.onNext(t)
                    // The returned string is not passed on, and a successful logout reaches the
                    // view only as onSetupEmpty.
                    view.onSetupEmpty()
                }
            }, lifecycleProvider)
    }
}
