/*
 * Shows the staff list sorted by roleId, with a search field that queries by user once more than
 * three characters are typed. Clearing the field brings back the full list. The header's right
 * button opens role management, and the add button opens ModifyStaffActivity with no staff, while
 * tapping a row opens it with that staff. Every resume reloads the full list.
 */
package com.valbetor.usercenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.StaffListPresenter
import com.valbetor.usercenter.view.StaffListView
import com.valbetor.usercenter.ui.adapter.StaffListAdapter
import kotlinx.android.synthetic.main.activity_manage_staff.*
import org.jetbrains.anko.startActivity

class ManageStaffActivity : BaseMvpActivity<StaffListPresenter>(), StaffListView {
    private lateinit var staffListAdapter: StaffListAdapter
    override fun getLayoutId(): Int  = R.layout.activity_manage_staff

    override fun initParams() {
        UserCenterComponent.builder()
            .appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        rvStaff.layoutManager = LinearLayoutManager(this)
        staffListAdapter = StaffListAdapter()
        staffListAdapter.setOnItemClickListener { _, _, position ->
            startActivity<ModifyStaffActivity>("KEY_STAFF" to staffListAdapter.getItem(position)!!)
        }
        rvStaff.adapter = staffListAdapter

        etSearchCode.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Lengths 1 to 3 send no request. For example, "123" leaves the current list as it
                // is, while "1234" searches.
                if (s != null && s.length > 3) {
                    searchStaff(s.toString())
                }
                // An emptied field reloads the full, unfiltered list.
                if (s == null || s.isEmpty()) {
                    presenter.loadStaffList()
                }
            }
        })
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                startActivity<ManageRoleActivity>()
            }
        })
        btAddStaff.setOnClick {
            startActivity<ModifyStaffActivity>()
        }
    }

    fun searchStaff(userId: String) {
        presenter.loadStaffByUser(userId)
    }

    override fun showStaffList(staffList: List<StaffInfo>) {
        // Search results and the full list are both sorted ascending by roleId. sortedWith is
        // stable, so staff sharing a roleId keep the order they arrived in.
        staffListAdapter.setNewData(staffList.sortedWith(RoleIdComparator()));
    }

    override fun onResume() {
        super.onResume()
        presenter.loadStaffList()
    }

    /**
     * Orders staff only by roleId, using compareValues.
     */
    class RoleIdComparator<T : StaffInfo> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues(a.roleId, b.roleId)
    }

}
