/*
 * View contract with a single callback, invoked after a coupon has been invalidated.
 */
package com.valbetor.preferentialCenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface CouponDetailView: BaseView {

    fun onCouponInvalidated()

}
