/*
 * Shows the after-sale detail of one order in a RecyclerView, using data from
 * AfterSaleDetailPresenter. initParams injects the presenter and binds this activity as its view.
 * initView reads the order id and the result flag from the intent and sets up the list. initData
 * asks the presenter for the detail, which comes back through showAfterSaleDetail. The flag read
 * in initView decides how many rows the list gets.
 */
package com.valbetor.ordercenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.beans.OrderDetailItemEntity
import com.valbetor.ordercenter.data.protocol.AfterSaledOrderDetailInfo
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.AfterSaleDetailPresenter
import com.valbetor.ordercenter.presenter.view.AfterSaleDetailView
import com.valbetor.ordercenter.ui.adapter.ReturnOrderDetailAdapter
import kotlinx.android.synthetic.main.activity_order_return_success.*

class OrderReturnSuccessActivity : BaseMvpActivity<AfterSaleDetailPresenter>(), AfterSaleDetailView {

    private var isResultReturn: Boolean = false
    private lateinit var orderDetailAdapter: ReturnOrderDetailAdapter
    private var orderId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_order_return_success
    }

    override fun initParams() {
        OrderCenterComponent.builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectOrderReturnSuccess(this)
        presenter.setView(this)
    }

    override fun initData() {
        // This runs only if initView has already stored an order id; with no KEY_ORDER_ID extra
        // nothing is loaded and the list stays empty.
        orderId?.let { presenter.loadAfterSaleDetail(it) }
    }

    override fun initView() {
        // When the extra is absent the flag keeps its default of false.
        if (intent.hasExtra("KEY_IS_RESULE_RETURN")) {
            isResultReturn = intent.getBooleanExtra("KEY_IS_RESULE_RETURN", false)
        }

        if (intent.hasExtra("KEY_ORDER_ID")) {
            orderId = intent.getStringExtra("KEY_ORDER_ID")
        }

        //设置headerBar
        ImmersionBar.setTitleBar(this, headerBar)

        //设置detail list
        rvOrderDetail.layoutManager = LinearLayoutManager(this)
    }

    override fun showAfterSaleDetail(orderInfo: AfterSaledOrderDetailInfo) {
        // When the flag is true the list holds two entities, built with 4 and then 5; otherwise it
        // holds only the one built with 5.
        val entityList = mutableListOf<OrderDetailItemEntity>()
        if (isResultReturn) entityList.add(OrderDetailItemEntity(4))
        entityList.add(OrderDetailItemEntity(5))
        // Each call builds a new adapter, which replaces any earlier one on the list.
        orderDetailAdapter = ReturnOrderDetailAdapter(this, orderInfo, entityList)
        rvOrderDetail.adapter = orderDetailAdapter

    }

}
