/*
 * View contract that receives each loaded coupon page; both load paths in ManageCouponPresenter
 * deliver through showCouponList.
 */
package com.valbetor.preferentialCenter.presenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.preferentialCenter.data.protocol.CouponListRsp

interface ManageCouponView: BaseView {

    fun showCouponList(couponListRsp: CouponListRsp)

}
