/*
 * Presenter that fetches one page of coupons for a run status and hands it to
 * ManageCouponView.showCouponList. The two public methods send the same request and differ only in
 * the network check they run first.
 */
package com.valbetor.preferentialCenter.di.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.preferentialCenter.data.protocol.CouponListRsp
import com.valbetor.preferentialCenter.presenter.view.ManageCouponView
import com.valbetor.preferentialCenter.service.PreferentialService
import javax.inject.Inject

class ManageCouponPresenter : BasePresenter<ManageCouponView>() {

    @Inject
    lateinit var preferentialService: PreferentialService

    fun loadCouponList(runStatus: String, pageNo: Int) {
        // checkNetworkAndRefresh gates this initial load, and a false result ends the call without
        // a request.
        if (!checkNetworkAndRefresh()) {
            return
        }

        executeWithLifecycle(preferentialService.getCouponList(runStatus, pageNo), object : ViewSubscriber<CouponListRsp>(view) {
            override fun onNext(t: CouponListRsp) {
                super.onNext(t)
                view.showCouponList(t)
            }
        }, lifecycleProvider)
    }

    fun reloadCouponList(runStatus: String, pageNo: Int) {
        // Uses checkNetwork instead of checkNetworkAndRefresh but is otherwise identical to
        // loadCouponList, so any change to the request or the callback must be made in both
        // methods.
        if (!checkNetwork()) {
            return
        }

        executeWithLifecycle(preferentialService.getCouponList(runStatus, pageNo), object : ViewSubscriber<CouponListRsp>(view) {
            override fun onNext(t: CouponListRsp) {
                super.onNext(t)
                view.showCouponList(t)
            }
        }, lifecycleProvider)
    }

}
