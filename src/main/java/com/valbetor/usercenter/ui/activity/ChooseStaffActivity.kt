/*
 * Shows the staff list that the presenter loads and returns the tapped StaffInfo to the caller.
 * initParams injects the presenter and binds this view, and initData requests loadStaffList. The
 * presenter answers through showStaffList, which hands the list straight to the adapter without
 * keeping a copy. Tapping a row puts that row's item under "KEY_CHOOSE_STAFF", sets result code
 * 211 and finishes, so the caller must match that code.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.StaffListPresenter
import com.valbetor.usercenter.ui.adapter.ChooseStaffAdapter
import com.valbetor.usercenter.view.StaffListView
import kotlinx.android.synthetic.main.activity_choose_staff.*

@Route(path = "/staff/chooseStaff")
class ChooseStaffActivity : BaseMvpActivity<StaffListPresenter>(), StaffListView {

    private lateinit var chooseStaffAdapter: ChooseStaffAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_staff
    }

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadStaffList()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        chooseStaffAdapter = ChooseStaffAdapter()
        rvMemberList.layoutManager = LinearLayoutManager(this)
        rvMemberList.adapter = chooseStaffAdapter
        // getItem(position) reads the adapter's current data, so the returned item is whatever the
        // last showStaffList call supplied at that row.
        chooseStaffAdapter.setOnItemClickListener { adapter, view, position ->
            val data = Intent()
            data.putExtra("KEY_CHOOSE_STAFF", chooseStaffAdapter.getItem(position))
            this@ChooseStaffActivity.setResult(211, data)
            this@ChooseStaffActivity.finish()
        }
    }

    override fun showStaffList(staffList: List<StaffInfo>) {
        chooseStaffAdapter.setNewData(staffList)
    }
}
