package com.valbetor.ordercenter.presenter.view

import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.ordercenter.data.protocol.PlaceOrderInfo
import com.valbetor.ordercenter.data.protocol.ScanMemberCouponRsp

/**
 * Every callback accepts null, so implementations must handle a missing result.
 */
interface PlaceOrderView : BaseView {
    fun showPlaceOrder(data: PlaceOrderInfo?)
    fun showMemberCoupon(data: ScanMemberCouponRsp?)
    fun showMemberCouponApplied(data: ScanMemberCouponRsp?)
    /**
     * Takes the nullable result type of OrderApi.createOrderAndGetDetail.
     */
    fun showPlacedOrderDetail(data: OrderDetailInfo?)
}
