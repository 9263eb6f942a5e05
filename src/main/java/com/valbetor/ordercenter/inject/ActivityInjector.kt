/*
 * Dagger subcomponent whose methods perform members injection for the order-center activities and
 * the two order-list fragments. Dagger generates the implementation, and each call fills the
 * @Inject fields of the instance passed in, such as the lateinit orderService of the presenters.
 * It must run before any injected field is read, otherwise a lateinit access throws. Dagger picks
 * what to inject from the parameter type alone, so the method names carry no meaning to it.
 */
package com.valbetor.ordercenter.inject

import com.valbetor.ordercenter.orderlist.AfterSaleOrderListFragment
import com.valbetor.ordercenter.orderlist.NetOrderListFragment
import com.valbetor.ordercenter.ui.activity.AfterSaleOrderDetailActivity
import com.valbetor.ordercenter.ui.activity.CashCheckActivity
import com.valbetor.ordercenter.ui.activity.CheckOutActivity
import com.valbetor.ordercenter.ui.activity.ClearZeroSetActivity
import com.valbetor.ordercenter.ui.activity.ConfirmOrderActivity
import com.valbetor.ordercenter.ui.activity.DiscussRecordActivity
import com.valbetor.ordercenter.ui.activity.LinkOrderDetailActivity
import com.valbetor.ordercenter.ui.activity.LogisticDetailActivity
import com.valbetor.ordercenter.ui.activity.N5PaySignActivity
import com.valbetor.ordercenter.ui.activity.OrderDetailActivity
import com.valbetor.ordercenter.ui.activity.OrderListActivity
import com.valbetor.ordercenter.ui.activity.OrderReturnSuccessActivity
import com.valbetor.ordercenter.ui.activity.PaySuccessActivity
import com.valbetor.ordercenter.ui.activity.PayTypeActivity
import com.valbetor.ordercenter.ui.activity.SearchOrderActivity
import com.valbetor.ordercenter.ui.activity.SendProductsActivity
import com.valbetor.ordercenter.ui.activity.SwipeCardPayByN5Activity
import dagger.Subcomponent

@Subcomponent
interface ActivityInjector {

    fun injectOrderDetail(inject: OrderDetailActivity)

    fun injectOrderList(inject: OrderListActivity)

    fun injectCheckOut(inject: CheckOutActivity)

    fun injectSearchOrder(inject: SearchOrderActivity)

    /**
     * The parameter type, not the method name, decides what is injected: this call fills the
     * fields of a NetOrderListFragment.
     */
    fun injectServiceFragment(inject: NetOrderListFragment)

    /**
     * Injects an AfterSaleOrderListFragment, whatever the method name suggests.
     */
    fun injectOrderFragment(inject: AfterSaleOrderListFragment)

    fun injectDiscussRecord(inject: DiscussRecordActivity)

    fun injectCashCheck(inject: CashCheckActivity)

    fun injectPaySuccess(inject: PaySuccessActivity)

    fun injectPayType(inject: PayTypeActivity)

    fun injectConfirmOrder(inject: ConfirmOrderActivity)

    fun injectSendProducts(inject: SendProductsActivity)

    fun injectLinkOrderDetail(inject: LinkOrderDetailActivity)

    fun injectAfterSaleOrderDetail(inject: AfterSaleOrderDetailActivity)

    fun injectOrderReturnSuccess(inject: OrderReturnSuccessActivity)

    fun injectLogisticDetail(inject: LogisticDetailActivity)

    fun injectN5PaySign(inject: N5PaySignActivity)

    fun injectSwipeCardPayByN5(inject: SwipeCardPayByN5Activity)

    fun injectClearZeroSet(inject: ClearZeroSetActivity)
}
