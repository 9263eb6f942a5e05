/*
 * Shows the in-app message list with pull-to-refresh and paged loading. onResume and
 * pull-to-refresh reset pageNum to 1, and load-more increments it. The presenter answers through
 * showMessageList or showError, which use pageNum to choose between replacing the list, appending
 * to it or rolling the page back. rvMessage.tag holds the size of the last page received, which
 * decides whether more can load.
 */
package com.valbetor.usercenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.MessageInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.MessageListPresenter
import com.valbetor.usercenter.view.MessageListView
import com.valbetor.usercenter.ui.adapter.MessageListAdapter
import kotlinx.android.synthetic.main.activity_message_list.*
import org.jetbrains.anko.startActivity

/**
 * 站内消息列表
 */
class MessageListActivity : BaseMvpActivity<MessageListPresenter>(), MessageListView {

    private lateinit var messageListAdapter: MessageListAdapter

    /**
     * Page to request next; 1 means the list is replaced rather than appended.
     */
    private var pageNum = 1

    override fun getLayoutId() = R.layout.activity_message_list

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        DataReportUtils.getInstanceLazy().logEvent("Click_text")
        rvMessage.layoutManager = LinearLayoutManager(this)
        messageListAdapter = MessageListAdapter()

        messageListAdapter.setOnItemClickListener { _, _, position ->
            if (messageListAdapter.getItem(position)?.isRead == "0")
                presenter.markMessageRead(messageListAdapter.getItem(position)!!.msgId)
            startActivity<MessageDetailActivity>("KEY_MESSAGE_INFO" to messageListAdapter.getItem(position)!!)
        }

        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener { refreshData() }

        messageListAdapter.run {
            setLoadMoreView(SimpleLoadMoreView())
            setOnLoadMoreListener({
                // Another page is requested only when the last response had exactly 20 items; any
                // other size, for example 13, ends load-more.
                if (rvMessage.tag == 20) {
                    loadMoreData()
                } else {
                    messageListAdapter.loadMoreEnd()
                }
            }, rvMessage)
        }
        rvMessage.adapter = messageListAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, for example back from the detail view, so read states
        // reload from page 1.
        refreshData()
    }

    private fun loadMoreData() {
        pageNum += 1
        presenter.loadMessages(pageNum)
    }

    private fun refreshData() {
        pageNum = 1
        presenter.loadMessages(pageNum)
    }

    override fun showMessageList(messageInfoList: List<MessageInfo>) {
        // Stored before the branch so the load-more listener can read the size of this page.
        rvMessage.tag = messageInfoList.size
        refreshLayout.isRefreshing = false
        // Pages after the first are appended and close the load-more spinner; page 1 replaces the
        // whole list.
        if (pageNum > 1) {
            messageListAdapter.addData(messageInfoList)
            messageListAdapter.loadMoreComplete()
        } else {
            messageListAdapter.setNewData(messageInfoList)
        }
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        // Only a page request is rolled back, not a failed mark-as-read request.
        if (pageNum > 1 && messageListAdapter.isLoading()) {
            pageNum--
            messageListAdapter.loadMoreFail()
        }
    }
}
