/*
 * Shows a member's recharge history in pages and keeps a header with the total amount and record
 * count. Pull-to-refresh and the first load call loadFirstPage, and scrolling to the end calls
 * loadNextPage; both ask the presenter for a page number. The presenter answers through
 * showRechargeRecords or showError. pageNo is the shared state that decides whether a result
 * replaces or extends the list, and the size of the last page is kept in the RecyclerView's tag.
 */
package com.valbetor.memberCenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtd
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.MemberConsumeRecordReq
import com.valbetor.memberCenter.data.protocol.RechargeRecordData
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.RechargeRecordPresenter
import com.valbetor.memberCenter.contract.RechargeRecordView
import com.valbetor.memberCenter.ui.adapter.RechargeRecordAdapter
import kotlinx.android.synthetic.main.activity_consume_recode.*

class RechargeRecordActivity : BaseMvpActivity<RechargeRecordPresenter>(), RechargeRecordView {

    private lateinit var rechargeRecordAdapter: RechargeRecordAdapter

    // Set from the KEY_MEMBER_ID extra in initView and sent with every page request.
    private var memberId = ""

    override fun getLayoutId(): Int = R.layout.activity_consume_recode

    override fun initParams() {
        DaggerActivityInjector.builder().appComponent(activityComponent)
                .memberModule(ServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        loadFirstPage()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The layout is shared with ConsumeRecordActivity, whose title it carries.
        headerBar.setTitle(getString(R.string.recharge_record))

        memberId = intent.getStringExtra("KEY_MEMBER_ID")

        rechargeRecordAdapter = RechargeRecordAdapter()
        rvRecode.layoutManager = LinearLayoutManager(this)

        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener { loadFirstPage() }

        rechargeRecordAdapter.setLoadMoreView(SimpleLoadMoreView())
        // A full page (20 items) means more records may follow
        rechargeRecordAdapter.setOnLoadMoreListener({
            // The tag holds the size of the last page received. For example, a page of 13 items
            // stores 13, so loadMoreEnd is called and no further request is made.
            if (rvRecode.tag == 20) {
                loadNextPage()
            } else {
                rechargeRecordAdapter.loadMoreEnd()
            }
        }, rvRecode)

        rvRecode.adapter = rechargeRecordAdapter
        rechargeRecordAdapter.setEmptyView(R.layout.layout_empty_for_member_record, rvRecode)

    }

    override fun showRechargeRecords(rechargeRecordList: RechargeRecordData) {
        // Stored on the view so that the load-more listener can later tell whether this page was
        // full.
        rvRecode.tag = rechargeRecordList.data.size
        // Stops the refresh spinner for any successful result, whether it came from a refresh or a
        // load-more.
        refreshLayout.isRefreshing = false
        // Later pages are appended. Page 1 replaces the whole list and is the only case that
        // refreshes the history totals.
        if (pageNo > 1) {
            rechargeRecordAdapter.addData(rechargeRecordList.data)
            rechargeRecordAdapter.loadMoreComplete()
        } else {
            tvHistoryAmount.text = rechargeRecordList.totalAmount.formatNtd()
            tvHistoryTime.text = rechargeRecordList.totalSize.toString()
            rechargeRecordAdapter.setNewData(rechargeRecordList.data)
        }
    }

    // Starts at 1 and is raised before each next-page request. It is lowered again on failure so
    // that a retry asks for the same page.
    private var pageNo = 1

    private fun loadNextPage() {
        pageNo++
        presenter.loadRechargeRecords(MemberConsumeRecordReq(memberId, pageNo))
    }

    private fun loadFirstPage() {
        pageNo = 1
        presenter.loadRechargeRecords(MemberConsumeRecordReq(memberId, pageNo))
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        if (pageNo > 1) {
            // For example, if the request for page 3 fails, pageNo goes back to 2, and the next
            // load-more asks for page 3 again. A failure on page 1 is left to the base handler.
            pageNo--
            rechargeRecordAdapter.loadMoreFail()
        }
    }
}
