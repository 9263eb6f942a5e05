/*
 * Shows the role list in one of two modes chosen by the boolean extra KEY_IS_CHOOSE. In choose
 * mode, tapping a role returns it to the caller under KEY_ROLE with result code 227, and the add
 * button is hidden. Otherwise, tapping opens ModifyRoleActivity with that role, and the add button
 * opens it with no role. Roles reload in onResume, so edits made in ModifyRoleActivity show on
 * return.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.RoleListPresenter
import com.valbetor.usercenter.view.RoleListView
import com.valbetor.usercenter.ui.adapter.RoleListAdapter
import kotlinx.android.synthetic.main.activity_manage_role.*
import org.jetbrains.anko.startActivity

class ManageRoleActivity : BaseMvpActivity<RoleListPresenter>(), RoleListView {
    private var chooseMode = false
    private lateinit var staffListAdapter: RoleListAdapter
    override fun getLayoutId(): Int = R.layout.activity_manage_role

    override fun initParams() {
        UserCenterComponent.builder()
            .appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        // A missing extra leaves chooseMode false, so the screen opens in manage mode.
        if (intent.hasExtra("KEY_IS_CHOOSE")){
            chooseMode = intent.getBooleanExtra("KEY_IS_CHOOSE",false)
        }

        rvRole.layoutManager = LinearLayoutManager(this)
        staffListAdapter = RoleListAdapter()
        staffListAdapter.setOnItemClickListener { _, _, position ->
            if (chooseMode){
                val intent = Intent()
                intent.putExtra("KEY_ROLE", staffListAdapter.getItem(position))
                // Callers have to check for result code 227 to read KEY_ROLE.
                setResult(227, intent)
                finish()
            }else {
                startActivity<ModifyRoleActivity>("KEY_ROLE" to staffListAdapter.getItem(position)!!)
            }
        }
        rvRole.adapter = staffListAdapter
        if (chooseMode){
            headerBar.setTitle(getString(R.string.choose_grade))
            btAddRole.visibility = View.GONE
        }
        btAddRole.setOnClick {
            startActivity<ModifyRoleActivity>()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also covers the first display, since initView only sets up an
        // empty adapter.
        presenter.loadRoles()
    }

    override fun showRoleList(roleList: List<RoleInfo>) {
        staffListAdapter.setNewData(roleList)
    }
}
