/*
 * Shows a searchable member list in which several members can be chosen, then returns the choice
 * to the caller. initParams injects the presenter and registers this activity as its view; that
 * must happen before searchMembers can run. Searches always request page 1, and the presenter's
 * result comes back through showMemberList, which replaces the adapter's rows. Tapping a row flips
 * its isSelected flag. Confirm returns the adapter's selected members and the select-all flag with
 * result code 210.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.MemberListInfo
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.MemberListPresenter
import com.valbetor.memberCenter.contract.MemberListView
import com.valbetor.memberCenter.ui.adapter.ChooseManyMemberAdapter
import kotlinx.android.synthetic.main.activity_choose_many_member.*
import java.io.Serializable

class ChooseManyMemberActivity : BaseMvpActivity<MemberListPresenter>(), MemberListView {

    private lateinit var chooseMemberAdapter: ChooseManyMemberAdapter
    /**
     * Only ever set to 1 in this activity, so each load asks for the first page.
     */
    private var pageIndex = 1
    /**
     * Toggled only by btAllMembers, and it changes no row's isSelected flag. It is sent to the
     * caller as a separate "KEY_IS_ALL" extra.
     */
    private var selectAll = false

    override fun getLayoutId() = R.layout.activity_choose_many_member

    override fun initParams() {
        DaggerActivityInjector.builder()
            .appComponent(activityComponent)
            .memberModule(ServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        searchMembers("")
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        ivLeftMenu.setOnClick {finish()}
        chooseMemberAdapter = ChooseManyMemberAdapter()
        rvMemberList.layoutManager = LinearLayoutManager(this)
        rvMemberList.adapter = chooseMemberAdapter
        // The flag is changed on the MemberInfo object in the adapter's data, and
        // notifyDataSetChanged redraws every row to show it.
        chooseMemberAdapter.setOnItemClickListener { _, _, position ->
            val memberInfo = chooseMemberAdapter.data[position] as MemberInfo
            memberInfo.isSelected = !memberInfo.isSelected
            chooseMemberAdapter.notifyDataSetChanged()
        }

        etSearch.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Lengths 1 to 3 trigger no request. For example, typing "abcd" searches "abcd",
                // while clearing the field reloads with an empty key.
                if (s != null && s.length > 3) {
                    searchMembers(s.toString())
                }
                if (s.isNullOrEmpty()) {
                    searchMembers("")
                }
            }
        })

        btAllMembers.setOnClick {
            selectAll = !selectAll
            // Only the button label changes here.
            btAllMembers.setText(getString(if (selectAll) R.string.cancel_all else R.string.all_select))
        }

        btConfirm.setOnClick {
            returnSelection()
        }
    }

    override fun showMemberList(memberListInfo: MemberListInfo) {
        // Replaces the adapter's rows, so flags set on rows from an earlier search are no longer
        // in its data.
        chooseMemberAdapter.setNewData(memberListInfo.memberList)
    }

    override fun showMemberInfo(memberInfo: MemberInfo) {
        // Single member details are not used on this screen
    }

    private fun searchMembers(key: String) {
        pageIndex = 1
        presenter.loadMemberList(key, pageIndex)
    }

    private fun returnSelection() {
        val data = Intent()
        // The selection is whatever the adapter reports as selected at confirm time.
        data.putExtra("KEY_CHOOSE_MEMBER", chooseMemberAdapter.getSelectedMembers() as Serializable)
        data.putExtra("KEY_IS_ALL", selectAll)
        // The caller must check for result code 210 to read these extras.
        setResult(210, data)
        finish()
    }

}
