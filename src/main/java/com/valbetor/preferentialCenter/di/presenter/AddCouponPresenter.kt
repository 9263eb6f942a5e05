/*
 * Presenter that sends a new coupon to the server and tells its AddCouponView when creation
 * succeeds.
 */
package com.valbetor.preferentialCenter.di.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.preferentialCenter.data.protocol.CouponReq
import com.valbetor.preferentialCenter.presenter.view.AddCouponView
import com.valbetor.preferentialCenter.service.PreferentialService
import javax.inject.Inject

class AddCouponPresenter : BasePresenter<AddCouponView>() {

    @Inject
    lateinit var preferentialService: PreferentialService

    fun addCoupon(couponReq: CouponReq) {
        // Returns early, sending nothing, when checkNetworkAndRefresh reports false.
        if (!checkNetworkAndRefresh()) {
            return
        }

        // The subscription is bound to lifecycleProvider. super.onNext runs ViewSubscriber's own
        // handling before onCouponAdded is called, and the String payload is ignored.
        executeWithLifecycle(preferentialService.createCoupon(couponReq), object : ViewSubscriber<String>(view) {
            override fun onNext(t: String) {
                super.onNext(t)
                view.onCouponAdded()
            }
        }, lifecycleProvider)
    }

}
