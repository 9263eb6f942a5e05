/*
 * Shows a paged list of members that can be narrowed by a phone number typed into the search box,
 * with pull-to-refresh and load-more paging. The fields pageNumber and searchTel hold the current
 * query. searchMembers and reloadMembers reset the page to 1, and loadMoreMembers advances it.
 * showMemberList then replaces or appends rows depending on pageNumber, and showError rolls the
 * page back after a failed load-more. The size of the last page returned is kept in rvMember.tag,
 * and the load-more listener reads it to decide whether another page may exist.
 */
package com.valbetor.memberCenter.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.contract.MemberListView
import com.valbetor.memberCenter.data.protocol.MemberListInfo
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.injection.MemberListPresenter
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.ui.adapter.ManageMemberAdapter
import kotlinx.android.synthetic.main.activity_member_manage.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class ManageMemberActivity : BaseMvpActivity<MemberListPresenter>(), MemberListView, View.OnClickListener {

    /** 会员适配器 */
    private lateinit var memberAdapter: ManageMemberAdapter
    /** 当前请求页 */
    private var pageNumber = 1
    /** 当前查询条件 */
    private var searchTel = ""


    override fun getLayoutId() = R.layout.activity_member_manage

    override fun initParams() {
        // Injection must finish before setView, because mPresenter is only assigned by
        // inject(this).
        DaggerActivityInjector
            .builder()
            .appComponent(activityComponent)
            .memberModule(ServiceModule())
            .build()
            .inject(this)
        mPresenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, rlHeader)
        /** 查询结果列表 */
        memberAdapter = ManageMemberAdapter()
        // Opens the member detail with request code 120, passing the tapped row's memberId.
        memberAdapter.setOnItemClickListener { _, _, position ->
            startActivityForResult<MemberDetailActivity>(120, "KEY_MEMBER_ID" to memberAdapter.getItem(position)!!.memberId)
        }
        rvMember.layoutManager = LinearLayoutManager(this)
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        // Refresh always reloads page 1 with an empty filter, whatever is still typed in etSearch.
        refreshLayout.setOnRefreshListener {
            // 下拉刷新,需要重新请求网络
            searchMembers("")
        }
        memberAdapter.setLoadMoreView(SimpleLoadMoreView())
        memberAdapter.setOnLoadMoreListener({
            // The tag holds the size of the last page, so a full page of 20 means there may be
            // more. For example, 20 rows loads the next page and 7 rows ends paging. Before any
            // result arrives the tag is unset, which also ends paging.
            if (rvMember.tag == 20) {
                //  上一页满20条,继续加载下一页
                loadMoreMembers()
            } else {
                //  没有更多数据
                memberAdapter.loadMoreEnd()
            }
        }, rvMember)
        rvMember.adapter = memberAdapter
        //  列表为空
        memberAdapter.setEmptyView(R.layout.layout_empty_for_member, rvMember)
        //  搜索文本监听
        etSearch.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // One typed character starts no query, and the list keeps its previous results.
                // For example, "0" does nothing and "09" searches. Clearing the box reloads the
                // unfiltered first page.
                if (s?.length ?: 0 > 1) {
                    searchMembers(s.toString())
                }
                if (s == null || s.isEmpty()) {
                    searchMembers("")
                }
            }
        })
        ivLeftMenu.setOnClick(this)
        ivRightMenu.setOnClick(this)
    }

    /**
     * The page is raised before the request. showError lowers it again if the request fails, so
     * the same page is retried.
     */
    private fun loadMoreMembers() {
            //加载下一页
            pageNumber++
            mPresenter.loadMemberList(searchTel, pageNumber)
    }

    /** 根据电话查询操作 */
    private fun searchMembers(tel: String) {
        pageNumber = 1
        searchTel = tel
        mPresenter.loadMemberList(tel, pageNumber)
    }

    private fun reloadMembers(tel: String) {
        pageNumber = 1
        searchTel = tel
        mPresenter.refreshMemberList(tel, pageNumber)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLeftMenu -> finish()
            R.id.ivRightMenu -> startActivity<AddMemberFirstActivity>()
        }
    }

    /**
     * Reloads the unfiltered first page every time the screen returns to the foreground, so
     * changes made on the detail or add screens appear.
     */
    override fun onResume() {
        super.onResume()
        reloadMembers("")
    }

    // 刷新页面,刷新总会员数
    override fun showMemberList(memberListInfo: MemberListInfo) {
        tvMemberCount.text = getString(R.string.member_count) + memberListInfo.totalSize
        // Stores this page's size for the load-more check above.
        rvMember.tag = memberListInfo.memberList.size
        refreshLayout.isRefreshing = false
        // Later pages are appended and end the load-more spinner, while page 1 replaces the whole
        // list.
        if (pageNumber > 1) {
            memberAdapter.addData(memberListInfo.memberList)
            memberAdapter.loadMoreComplete()
        } else {
            memberAdapter.setNewData(memberListInfo.memberList)
        }
    }

    /** 用户列表页暂不需要此接口 */
    override fun showMemberInfo(memberInfo: MemberInfo) {
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        // Only a failed load-more is rolled back. A failed first-page load leaves the list
        // unchanged.
        if (pageNumber > 1) {
            pageNumber--
            memberAdapter.loadMoreFail()
        }
    }
}
