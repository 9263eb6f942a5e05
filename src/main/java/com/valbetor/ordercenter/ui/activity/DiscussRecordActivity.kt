/*
 * Shows an order's discussion thread and lets the user post to it. initView reads the order id and
 * sets up the list and the Send button. initData asks the presenter for the records. The presenter
 * answers through showDiscussRecord after a load and through showDiscussSent after a post, and
 * each call replaces the whole list.
 */
package com.valbetor.ordercenter.ui.activity

import android.text.Editable
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.DiscussRecordInfo
import com.valbetor.ordercenter.data.protocol.DiscussSendReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.DiscussPresenter
import com.valbetor.ordercenter.presenter.view.DiscussView
import com.valbetor.ordercenter.ui.adapter.DiscussRecordAdapter
import kotlinx.android.synthetic.main.activity_discuss_record_list.*

class DiscussRecordActivity : BaseMvpActivity<DiscussPresenter>(), DiscussView {

    private var orderId = ""
    private lateinit var discussRecordAdapter: DiscussRecordAdapter

    override fun getLayoutId(): Int = R.layout.activity_discuss_record_list

    override fun initParams() {
        OrderCenterComponent
            .builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectDiscussRecord(this)
        presenter.setView(this)
    }

    override fun initData() {
        // Uses the orderId read in initView; if this ran before initView, the load would be made
        // with an empty id.
        presenter.loadDiscussRecords(orderId)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        orderId = intent.getStringExtra("KEY_ORDER_ID")

        btSend.setOnClick {
            val input = etInput.text.toString()
            // Empty input is ignored, though text made only of spaces is still sent.
            if (input.isNotEmpty()) {
                presenter.sendDiscuss(orderId, DiscussSendReq(input, ""))
            }
        }
        discussRecordAdapter = DiscussRecordAdapter()
        rvRecordList.layoutManager = LinearLayoutManager(this@DiscussRecordActivity)
        rvRecordList.adapter = discussRecordAdapter
    }

    override fun showDiscussSent(discussRecordInf: DiscussRecordInfo) {
        etInput.text = Editable.Factory.getInstance().newEditable("")
        // Records are shown in the reverse of the order received. The view then jumps to the last
        // row, so an itemCount of 5 scrolls to position 4.
        discussRecordAdapter.setNewData(discussRecordInf.orderReturnRecordBoList.reversed())
        rvRecordList.scrollToPosition(discussRecordAdapter.itemCount - 1)
    }

    override fun showDiscussRecord(discussRecordInf: DiscussRecordInfo) {
        discussRecordAdapter.setNewData(discussRecordInf.orderReturnRecordBoList.reversed())
    }

}
