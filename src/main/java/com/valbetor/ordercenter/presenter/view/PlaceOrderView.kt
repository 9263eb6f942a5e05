/*
 * Order-placing screen contract. showPlaceOrder takes what createOrder emits. showMemberCoupon and
 * showMemberCouponApplied both take ScanMemberCouponRsp, the type that queryMemberCoupon and
 * scanMemberCoupon both return, and they differ only by name.
 */
package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.PlaceOrderInfo
import com.valbetor.ordercenter.data.protocol.ScanMemberCouponRsp

interface PlaceOrderView : BaseView {
    fun showPlaceOrder(data: PlaceOrderInfo)
    fun showMemberCoupon(data: ScanMemberCouponRsp)
    fun showMemberCouponApplied(data: ScanMemberCouponRsp)
    /**
     * Takes the result of OrderApi.calcOrderAmount.
     */
    fun showPlacedOrderDetail(data: OrderDetailInfo)
}
