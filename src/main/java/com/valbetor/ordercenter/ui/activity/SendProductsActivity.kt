/*
 * Lets the user ship chosen products of one order and submits the shipment through the presenter.
 * The buyer and product list arrive as intent extras, and the radio group sets the delivery mode
 * and shows or hides the courier fields. The send button checks those fields when a courier is
 * chosen, then sends a SendProductReq. When the presenter reports success, refreshData posts
 * SendSuccessEvent on the bus and closes the screen.
 */
package com.valbetor.ordercenter.ui.activity

import android.view.View
import android.widget.Toast
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.OrderBuyerVo
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.events.SendSuccessEvent
import com.valbetor.ordercenter.data.protocol.SendProductReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.SendProductPresenter
import com.valbetor.ordercenter.presenter.view.RefreshView
import kotlinx.android.synthetic.main.activity_send_product.*

class SendProductsActivity : BaseMvpActivity<SendProductPresenter>(), RefreshView {

    private val chosenProducts = ArrayList<ProductInOrderInfo>()

    // Assigned in initView from the KEY_BUYER extra, so initData and the send button rely on
    // initView having run first.
    private lateinit var orderBuyer: OrderBuyerVo

    // Comma-separated detail ids of the chosen products
    private fun getChosenProIds(): String{
        val sb = StringBuilder()
        chosenProducts.forEach {sb.append(",${it.detailId}")}
        // Each id gets a leading comma and substring(1) drops the first one, e.g. ids 5 and 9
        // build ",5,9" and return "5,9".
        return sb.toString().substring(1)
    }

    // Defaults to "third" to match rbCompany, and the radio listener switches it between "third"
    // and "self".
    private var sendWay: String = "third"

    override fun getLayoutId(): Int = R.layout.activity_send_product

    override fun initParams() {
        OrderCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build().injectSendProducts(this)
        presenter.setView(this)
    }

    override fun initData() {
        // A null receiver field becomes an empty string, so a missing value never shows as "null".
        cmvReceiver.setRightTvValue("${orderBuyer.receiveName?:""}  ${orderBuyer.receivePhone?:""}")
        cmvReceiverAdd.text = "${orderBuyer.cityArea?:""}${orderBuyer.receiveAddress?:""}"
        rgLogisticType.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                rbCompany.id -> {
                    sendWay = "third"
                    cmvLogisticCompany.visibility = View.VISIBLE
                    cmvLogisticNo.visibility = View.VISIBLE
                }
                rbSelf.id -> {
                    sendWay = "self"
                    cmvLogisticCompany.visibility = View.GONE
                    cmvLogisticNo.visibility = View.GONE
                }
            }
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,headerBar)
        orderBuyer = intent.getSerializableExtra("KEY_BUYER") as OrderBuyerVo
        chosenProducts.addAll(intent.getSerializableExtra("KEY_CART_LIST") as List<ProductInOrderInfo>)
        btSendProduct.setOnClick {
            val company = cmvLogisticCompany.getRightEdTextValue()
            val no = cmvLogisticNo.getRightEdTextValue()
            // Only courier delivery needs the company and tracking number; "self" delivery skips
            // both checks.
            when(rgLogisticType.checkedRadioButtonId) {
                rbCompany.id -> {
                    if (company.isEmpty()){
                        Toast.makeText(this,getString(R.string.pls_express_company),Toast.LENGTH_SHORT).show()
                        return@setOnClick
                    }
                    if (no.isEmpty()){
                        Toast.makeText(this,getString(R.string.pls_express_no),Toast.LENGTH_SHORT).show()
                        return@setOnClick
                    }
                }
            }
            // Company and number are copied even for "self" delivery, when their fields are
            // hidden.
            presenter.sendProduct(SendProductReq(detailIdStr = getChosenProIds(),orderId = orderBuyer.orderId).apply {
                expressCompany = company
                expressNo = no
                sendWay = this@SendProductsActivity.sendWay
            })
        }
    }

    override fun refreshData() {
        Toast.makeText(this,getString(R.string.send_success),Toast.LENGTH_SHORT).show()
        // Other screens that listen for SendSuccessEvent learn that the order shipped.
        Bus.send(SendSuccessEvent())
        finish()
    }

}
