/*
 * Callback that AddCouponPresenter invokes once the server accepts a new coupon.
 */
package com.valbetor.preferentialCenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface AddCouponView: BaseView {

    fun onCouponAdded()
}
