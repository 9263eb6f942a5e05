/*
 * Lets the user pick a member from a paged, searchable list or by scanning, and hands the chosen
 * member back to the caller. Typing, clearing the search box and pull-to-refresh all go through
 * searchMembers, which resets page to 1 and stores the keyword. Load-more increments page and
 * reuses that keyword. showMemberList then replaces or appends rows depending on page, and stores
 * the size of the page in the RecyclerView's tag, which decides whether another page is requested.
 * Every exit that carries a member goes through finishWithMember with result code 210.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.MemberListInfo
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.MemberListPresenter
import com.valbetor.memberCenter.contract.MemberListView
import com.valbetor.memberCenter.ui.adapter.ChooseMemberAdapter
import kotlinx.android.synthetic.main.activity_choose_member.*
import org.jetbrains.anko.startActivityForResult

@Route(path = "/member/chooseMember")
class ChooseMemberActivity : BaseMvpActivity<MemberListPresenter>(), MemberListView {

    private lateinit var chooseMemberAdapter: ChooseMemberAdapter

    /**
     * 1-based index of the last requested page; showMemberList and showError read it to choose
     * between replacing and appending, and whether to roll back.
     */
    private var page = 1

    /** Keyword of the current search, reused when loading later pages. */
    private var currentKeyword = ""

    override fun getLayoutId(): Int = R.layout.activity_choose_member

    override fun initParams() {
        DaggerActivityInjector
            .builder()
            .appComponent(activityComponent)
            .memberModule(ServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initData() {
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The scan screen's answer is handled in onActivityResult, which branches on the result
        // code only.
        mRightIv.setOnClick { startActivityForResult<ScanMemberActivity>(115) }
        mLeftIv.setOnClick { finish() }
        chooseMemberAdapter = ChooseMemberAdapter()
        rvMemberList.layoutManager = LinearLayoutManager(this)
        refreshLayout.setColorSchemeResources(R.color.colorAccent)
        refreshLayout.setOnRefreshListener {
            // Refresh ignores the typed text and reloads the unfiltered first page.
            searchMembers("")
        }
        chooseMemberAdapter.setLoadMoreView(SimpleLoadMoreView())
        chooseMemberAdapter.setOnLoadMoreListener({
            // The tag holds the size of the last loaded page; only a full page of 20 may have more after it
            if (rvMemberList.tag == 20) {
                loadMore()
            } else {
                chooseMemberAdapter.loadMoreEnd()
            }
        }, rvMemberList)
        rvMemberList.adapter = chooseMemberAdapter
        chooseMemberAdapter.setOnItemClickListener { _, _, position ->
            finishWithMember(chooseMemberAdapter.getItem(position))
        }

        etSearch.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: "abcd" (4 characters) starts a search, while "abc" starts nothing, so
                // one to three characters keep the current list.
                if (s != null && s.length > 3) {
                    searchMembers(s.toString())
                }
                // Clearing the box restores the full, unfiltered list.
                if (s == null || s.isEmpty()) {
                    searchMembers("")
                }
            }
        })
    }

    private fun searchMembers(keyword: String) {
        // Resetting page first makes showMemberList replace the rows instead of appending them.
        page = 1
        currentKeyword = keyword
        presenter.loadMemberList(keyword, page)
    }

    override fun showMemberList(memberListInfo: MemberListInfo) {
        // Set before the adapter update so the next load-more check sees this page's size; e.g. 20
        // rows allow another request, 7 rows end paging.
        rvMemberList.tag = memberListInfo.memberList.size
        refreshLayout.isRefreshing = false
        if (page > 1) {
            chooseMemberAdapter.addData(memberListInfo.memberList)
            chooseMemberAdapter.loadMoreComplete()
        } else {
            chooseMemberAdapter.setNewData(memberListInfo.memberList)
        }
    }

    private fun loadMore() {
        // Incremented before the request; showError undoes it if this request fails.
        page++
        presenter.loadMemberList(currentKeyword, page)
    }

    /**
     * Reached after a scanned code is looked up through loadMemberDetail; the found member is
     * returned at once.
     */
    override fun showMemberInfo(memberInfo: MemberInfo) {
        finishWithMember(memberInfo)
    }

    override fun showError(e: BaseException) {
        super.showError(e)
        // Only a page request is rolled back, not a failed member lookup.
        if (page > 1 && chooseMemberAdapter.isLoading()) {
            page--
            chooseMemberAdapter.loadMoreFail()
        }
    }

    private fun finishWithMember(memberInfo: MemberInfo?) {
        val intent = Intent()
        intent.putExtra("KEY_CHOOSE_MEMBER", memberInfo)
        // The caller recognises this result by code 210 and reads the member from the
        // KEY_CHOOSE_MEMBER extra.
        setResult(210, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 215 carries a scanned string that still needs a detail lookup; 230 carries a complete
        // MemberInfo that is returned as it is.
        if (resultCode == 215) {
            presenter.loadMemberDetail(data?.getStringExtra("KEY_SCAN_RESULT") ?: "")
        } else if (resultCode == 230) {
            finishWithMember(data?.getSerializableExtra("KEY_SCAN_RESULT2") as MemberInfo)
        }
    }
}
