/*
 * Shows one shipment's carrier, tracking number, tracking messages and products, and lets the user
 * change the carrier and number. initParams injects the presenter and attaches this view; initView
 * reads the LogisticsInfo sent by the list page and wires both lists and the modify button;
 * initData fills the rows from it. A confirmed dialog builds a ModifyLogisticsReq for the
 * presenter, whose success callback showLogistics refreshes the rows from that request and posts
 * on the bus so the list page closes.
 */
package com.valbetor.ordercenter.ui.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.LogisticsInfo
import com.valbetor.ordercenter.data.protocol.ModifyLogisticsReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.ModifyLogisticsPresenter
import com.valbetor.ordercenter.presenter.view.LogisticsView
import com.valbetor.ordercenter.ui.adapter.LogisticMsgAdapter
import com.valbetor.ordercenter.ui.adapter.ProductInLogisticAdapter
import com.valbetor.ordercenter.widgets.ModifyLogisticDialog
import kotlinx.android.synthetic.main.activity_logistics_detail.*

class LogisticDetailActivity : BaseMvpActivity<ModifyLogisticsPresenter>() ,LogisticsView {

    private lateinit var logisticMsgAdapter: LogisticMsgAdapter
    private lateinit var productInOrderListAdapter: ProductInLogisticAdapter
    private lateinit var logisticsInfo: LogisticsInfo
    // Null until the dialog is confirmed; showLogistics reads it with !!, so it relies on
    // onConfirm having set it before the presenter reports success.
    private var modifyLogisticsReq: ModifyLogisticsReq? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_logistics_detail
    }

    override fun initParams() {
        OrderCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build().injectLogisticDetail(this)

        // Attaches this activity as the presenter's LogisticsView, the receiver of showLogistics.
        presenter.setView(this)
    }

    // Reads the lateinit logisticsInfo, so it only works after initView has assigned it; otherwise
    // Kotlin throws UninitializedPropertyAccessException.
    override fun initData() {
        // For sendWay "self" the rows show sendWayDesc and the null_str text instead of the
        // carrier fields.
        if (logisticsInfo.sendWay == "self") {
            cmvCompany.setRightTvValue(logisticsInfo.sendWayDesc)
            cmvOrderNo.setRightTvValue(getString(R.string.null_str))
        } else {
            cmvCompany.setRightTvValue(logisticsInfo.expressCompany)
            cmvOrderNo.setRightTvValue(logisticsInfo.expressNo)
        }
        logisticMsgAdapter.setNewData(logisticsInfo.expressLogVoList)
        productInOrderListAdapter.setNewData(logisticsInfo.detailList)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        logisticsInfo = intent.getSerializableExtra("KEY_LOGISTIC_INFO") as LogisticsInfo
        rvLogistic.layoutManager = LinearLayoutManager(this)
        rvGoods.layoutManager = LinearLayoutManager(this)
        logisticMsgAdapter = LogisticMsgAdapter()
        productInOrderListAdapter = ProductInLogisticAdapter()
        rvLogistic.adapter = logisticMsgAdapter
        rvGoods.adapter = productInOrderListAdapter
        btModifyLogistic.setOnClick {
            ModifyLogisticDialog(this)
                    .apply {
                        setListener(object : ModifyLogisticDialog.LogisticConfirmListener {
                            override fun onConfirm(name: String, logisticNo: String) {
                                // The dialog's name becomes the request's expressCompany and the
                                // number its expressNo, the fields showLogistics later displays;
                                // expressId ties the request to this shipment.
                                modifyLogisticsReq = ModifyLogisticsReq(
                                        name,
                                        logisticsInfo.expressId,
                                        logisticNo
                                )

                                presenter.modifyLogistics(modifyLogisticsReq!!)
                            }
                        })
                    }
                    .show()
        }
    }

    override fun showLogistics(logisticInfo: LogisticsInfo) {
        Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show()
        //发送消息，关闭物流列表页
        Bus.send(logisticsInfo)
        // The rows show the values the user submitted, not values read back from the callback.
        cmvCompany.setRightTvValue(modifyLogisticsReq!!.expressCompany)
        cmvOrderNo.setRightTvValue(modifyLogisticsReq!!.expressNo)
    }

}
