/*
 * Presenter that asks the server to invalidate one coupon by id and notifies its CouponDetailView
 * on success.
 */
package com.valbetor.preferentialCenter.di.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.preferentialCenter.presenter.view.CouponDetailView
import com.valbetor.preferentialCenter.service.PreferentialService
import javax.inject.Inject

class CouponDetailPresenter : BasePresenter<CouponDetailView>() {

    @Inject
    lateinit var preferentialService: PreferentialService

    fun invalidateCoupon(couponId: String) {
        // Skips the request entirely when checkNetworkAndRefresh returns false.
        if (!checkNetworkAndRefresh()) {
            return
        }

        // The subscription is bound to lifecycleProvider. The returned String is discarded, and
        // only a successful emission triggers onCouponInvalidated, after ViewSubscriber's base
        // onNext.
        executeWithLifecycle(preferentialService.invalidateCoupon(couponId), object : ViewSubscriber<String>(view) {
            override fun onNext(t: String) {
                super.onNext(t)
                view.onCouponInvalidated()
            }
        }, lifecycleProvider)
    }

}
