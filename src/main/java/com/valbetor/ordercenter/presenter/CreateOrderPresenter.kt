/*
 * Sends the four order-placing requests: amount calculation, coupon scan, coupon query and order
 * creation. Each one is sent only after checkNetworkAndRefresh passes, and each is bound to
 * lifecycleProvider. Each result goes to a different view method once ViewSubscriber's base onNext
 * has run. orderService must be assigned before any call, or reading it throws
 * UninitializedPropertyAccessException. The calls share no state, so the presenter imposes no
 * order on them. The caller decides the sequence, for example calculating the amount before
 * placing the order.
 */
package com.valbetor.ordercenter.presenter

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.OrderDetailInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.ordercenter.data.protocol.CreateOrderReq
import com.valbetor.ordercenter.data.protocol.PlaceOrderInfo
import com.valbetor.ordercenter.data.protocol.ScanCodeReq
import com.valbetor.ordercenter.data.protocol.ScanMemberCouponRsp
import com.valbetor.ordercenter.presenter.view.PlaceOrderView
import com.valbetor.ordercenter.service.OrderApi

class CreateOrderPresenter: BasePresenter<PlaceOrderView>() {
    lateinit var orderService: OrderApi

    /**
     * Calls service.calcOrderAmount, not service.createOrder, and passes the full
     * OrderDetailInfo to showPlacedOrderDetail. placeOrder below uses service.createOrder and gets
     * a PlaceOrderInfo instead.
     */
    fun calcOrderAmount(createOrderReq: CreateOrderReq) {
        // When this check returns false, the method returns at once, with no request and no view
        // callback.
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.calcOrderAmount(createOrderReq).executeWithLifecycle(object : ViewSubscriber<OrderDetailInfo>(view){
                override fun onNext(t: OrderDetailInfo) {
                    super.onNext(t)
                    view.showPlacedOrderDetail(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Calls service.scanMemberCoupon and sends the ScanMemberCouponRsp to showMemberCoupon.
     */
    fun queryMemberCoupon(simpleGoodReq: ScanCodeReq){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.scanMemberCoupon(simpleGoodReq).executeWithLifecycle(object : ViewSubscriber<ScanMemberCouponRsp>(view){
                override fun onNext(t: ScanMemberCouponRsp) {
                    super.onNext(t)
                    view.showMemberCoupon(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Unlike calcOrderAmount, this method sends createOrder, and the view receives a
     * PlaceOrderInfo through showPlaceOrder.
     */
    fun placeOrder(createOrderReq: CreateOrderReq) {
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.createOrder(createOrderReq).executeWithLifecycle(object : ViewSubscriber<PlaceOrderInfo>(view){
                override fun onNext(t: PlaceOrderInfo) {
                    super.onNext(t)
                    view.showPlaceOrder(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * Calls service.queryMemberCoupon, not scanMemberCoupon. It returns the same
     * ScanMemberCouponRsp type as queryMemberCoupon above, but passes it to
     * showMemberCouponApplied instead of showMemberCoupon.
     */
    fun applyMemberCoupon(simpleGoodReq: ScanCodeReq){
        if(!checkNetworkAndRefresh()){
            return
        }
        orderService?.let {service->
            service.queryMemberCoupon(simpleGoodReq).executeWithLifecycle(object : ViewSubscriber<ScanMemberCouponRsp>(view){
                override fun onNext(t: ScanMemberCouponRsp) {
                    super.onNext(t)
                    view.showMemberCouponApplied(t)
                }
            }, lifecycleProvider)
        }
    }
}
