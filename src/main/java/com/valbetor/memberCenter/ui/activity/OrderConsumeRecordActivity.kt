/*
 * Shows one member's order consumption history. initView reads the member id and attaches
 * OrderRecordAdapter to the RecyclerView. initData asks the presenter for page 1. The presenter
 * answers through showOrderConsumeRecords, which replaces the rows and fills the total amount and
 * frequency. The request uses memberId as held when loadFirstPage runs, so the id must already be
 * read from the intent by then.
 */
package com.valbetor.memberCenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.MemberConsumeRecordReq
import com.valbetor.memberCenter.data.protocol.OrderConsumeRecordData
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.ConsumeRecordPresenter
import com.valbetor.memberCenter.contract.OrderConsumeRecordView
import com.valbetor.memberCenter.ui.adapter.OrderRecordAdapter
import kotlinx.android.synthetic.main.activity_order_consume_record.*

class OrderConsumeRecordActivity : BaseMvpActivity<ConsumeRecordPresenter>(), OrderConsumeRecordView {

    private lateinit var orderRecordAdapter: OrderRecordAdapter
    private var memberId: String = ""
    // Page numbering starts at 1, and loadFirstPage resets it before every request.
    private var pageIndex: Int = 1

    private fun loadFirstPage() {
        pageIndex = 1
        // The request pairs the member id with the page number, so an empty memberId sends an
        // empty id.
        presenter.loadConsumeRecords(MemberConsumeRecordReq(memberId, pageIndex))
    }

    override fun getLayoutId() = R.layout.activity_order_consume_record

    override fun initParams() {
        com.valbetor.memberCenter.di.DaggerActivityInjector.builder().appComponent(
            activityComponent
        )
            .memberModule(ServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        loadFirstPage()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        memberId = intent.getStringExtra("KEY_MEMBER_ID")
        orderRecordAdapter = OrderRecordAdapter()
        rvOrderConsumeRecord.layoutManager = LinearLayoutManager(this)
        rvOrderConsumeRecord.adapter = orderRecordAdapter
    }

    override fun showOrderConsumeRecords(orderConsumeRecordList: OrderConsumeRecordData) {
        // setNewData replaces the list instead of appending, matching a first-page load.
        orderRecordAdapter.setNewData(orderConsumeRecordList.recordList)
        // The totals come from the same response as the rows, so both refresh together.
        tvHistoryAmount.text = orderConsumeRecordList.totalConsumeAmount.formatNtdRounded()
        tvHistoryTime.text = orderConsumeRecordList.totalConsumeFrequency.toString()
    }
}
