/*
 * Shows the details of one link order. initView takes the order id from the intent, and initData
 * asks the presenter to load that order. showLinkOrderDetail then writes each field into the
 * right-hand value of its row view, with formatOrderTime reshaping the compact timestamp.
 */
package com.valbetor.ordercenter.ui.activity

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.data.protocol.LinkOrderDetailInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.LinkOrderPresenter
import com.valbetor.ordercenter.presenter.view.LinkOrderDetailView
import kotlinx.android.synthetic.main.activity_link_order_detail.*

class LinkOrderDetailActivity : BaseMvpActivity<LinkOrderPresenter>(), LinkOrderDetailView {

    private var orderId = ""

    override fun getLayoutId(): Int = R.layout.activity_link_order_detail

    override fun initParams() {
        OrderCenterComponent
                .builder()
                .setAppComponent(activityComponent)
                .setOrderModule(OrderServiceModule())
                .build()
                .injectLinkOrderDetail(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadLinkOrderDetail(orderId)
    }

    override fun initView() {
        // Must be read before initData, so the load uses this id rather than the empty default.
        orderId = intent.getStringExtra("KEY_ORDER_ID")
        ImmersionBar.setTitleBar(this, headerBar)
    }

    override fun showLinkOrderDetail(linkOrderDetailInfo: LinkOrderDetailInfo) {
        cmvOrderAmt.setRightTvValue(linkOrderDetailInfo.payMoney.formatNtdRounded())
        cmvOrderStatus.setRightTvValue(linkOrderDetailInfo.orderStatus)
        // Only braName, braId and cardNoDisplay fall back to an empty string when null; the other
        // fields are passed through as they come.
        cmvBraName.setRightTvValue(linkOrderDetailInfo.braName ?: "")
        cmvBraNo.setRightTvValue(linkOrderDetailInfo.braId ?: "")
        cmvExchangeTime.setRightTvValue(formatOrderTime(linkOrderDetailInfo.orderTime))
        cmvExchangeType.setRightTvValue(linkOrderDetailInfo.payChannelName)
        cmvOrderNo.setRightTvValue(linkOrderDetailInfo.txnNo)
        cmvCardNo.setRightTvValue(linkOrderDetailInfo.cardNoDisplay ?: "")
        cmvProductContent.setRightTvValue(linkOrderDetailInfo.linkName)
        cmvRemarks.setRightTvValue(linkOrderDetailInfo.payRemark)
        cmvLeaveMsg.setRightTvValue(linkOrderDetailInfo.linkRemark)
    }

    // Splits a compact timestamp by position, so "YYYYMMDDhhmmss" becomes "YYYY-MM-DD hh:mm:ss".
    // Everything from index 12 on is kept as the seconds, so extra trailing characters pass
    // through. A string shorter than 12 characters makes substring throw.
    private fun formatOrderTime(orderTimeOri: String): String {
        return orderTimeOri.substring(0, 4) + "-" +
                orderTimeOri.substring(4, 6) + "-" +
                orderTimeOri.substring(6, 8) + " " +
                orderTimeOri.substring(8, 10) + ":" +
                orderTimeOri.substring(10, 12) + ":" +
                orderTimeOri.substring(12)
    }

}
