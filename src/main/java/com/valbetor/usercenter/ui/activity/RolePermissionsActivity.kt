/*
 * Shows a two-pane permission picker: the left list holds categories loaded by the presenter and
 * the right list shows the permissions of the tapped category. Permissions passed in by the caller
 * are marked selected once the presenter delivers its data through showRolePermissionData, matched
 * by permissionCode. Selection state lives on the RolePermissionInfo objects themselves, and both
 * adapters share them, so per-item toggles, select-all and the final collection all read and write
 * the same flags. Confirm gathers every selected permission across all categories and returns it
 * to the caller.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.RolePermissionData
import com.valbetor.baselibrary.data.protocol.RolePermissionInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.RolePermissionPresenter
import com.valbetor.usercenter.view.RolePermissionDataView
import com.valbetor.usercenter.ui.adapter.PermissionAdapter
import com.valbetor.usercenter.ui.adapter.PermissionCategoryAdapter
import kotlinx.android.synthetic.main.activity_role_permissions.*
import java.io.Serializable

class RolePermissionsActivity : BaseMvpActivity<RolePermissionPresenter>(),RolePermissionDataView, View.OnClickListener {

    /**
     * Drives the left pane, and its data is the single source of all categories that select-all
     * and confirm walk through.
     */
    private lateinit var permissionCategoryAdapter: PermissionCategoryAdapter

    private lateinit var permissionAdapter: PermissionAdapter

    /**
     * Permissions chosen before this screen opened; it must be filled before
     * showRolePermissionData runs, or nothing is preselected.
     */
    private val initialPermissions = mutableListOf<RolePermissionInfo>()

    override fun getLayoutId(): Int {
        return R.layout.activity_role_permissions
    }

    override fun initParams() {
        UserCenterComponent.builder()
            .appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadRolePermissions()
        // the tag holds the select-all toggle state: 0 = off, 1 = on
        btAllSelected.tag = 0
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,headerBar)
        // The caller must supply this extra as a serializable list of RolePermissionInfo, because
        // the cast fails on a missing extra.
        val permissionsList:List<RolePermissionInfo> = intent.getSerializableExtra("KEY_CHOOSE_PERMISSION2") as List<RolePermissionInfo>
        initialPermissions.addAll(permissionsList)

        rvCategory.layoutManager = LinearLayoutManager(this)
        permissionCategoryAdapter = PermissionCategoryAdapter()
        permissionCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            permissionCategoryAdapter.setSelectedPosition(position)
            val groupData = permissionCategoryAdapter.getItem(position)!! as RolePermissionData
            permissionAdapter.setNewData(groupData.permissionList)
        }
        rvCategory.adapter = permissionCategoryAdapter

        rvPermissions.layoutManager = LinearLayoutManager(this)
        permissionAdapter = PermissionAdapter()
        permissionAdapter.setOnItemClickListener { adapter, view, position ->
            val permissionInfoData = permissionAdapter.getItem(position)!! as RolePermissionInfo
            // Flips the flag on the shared object, and the full redraw makes the checkbox state
            // follow it.
            permissionInfoData.isSelected = !(permissionAdapter.getItem(position)!! as RolePermissionInfo).isSelected
            permissionAdapter.notifyDataSetChanged()
        }
        rvPermissions.adapter = permissionAdapter
        btAllSelected.setOnClick(this)
        btConfirm.setOnClick(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            btAllSelected.id -> {
                // The tag is compared against a boxed 0. For example, the first tap finds 0,
                // stores 1, relabels the button to cancel_all and selects every permission in
                // every category, not only the visible ones; the next tap reverses this.
                if(btAllSelected.tag == 0){
                    btAllSelected.tag = 1
                    btAllSelected.text = getString(R.string.cancel_all)
                    setAllSelected(true)
                }else{
                    btAllSelected.tag = 0
                    btAllSelected.text = getString(R.string.all_select)
                    setAllSelected(false)
                }
                // setAllSelected changes items behind the adapter's back, so the visible list must
                // be redrawn.
                permissionAdapter.notifyDataSetChanged()
            }
            btConfirm.id ->{
                val intent = Intent()
                val selected:List<RolePermissionInfo> = getSelectedPermissions()
                intent.putExtra("KEY_CHOOSE_PERMISSION", selected as Serializable)
                // The caller has to check for this result code and read the list under
                // KEY_CHOOSE_PERMISSION.
                setResult(229,intent)
                finish()
            }
        }
    }

    /**
     * Walks all categories, so the effect reaches permissions that are not currently shown.
     */
    private fun setAllSelected(selected:Boolean){
        val parentData = permissionCategoryAdapter.data
        for(pData in parentData){
            for (permission in pData.permissionList) {
                permission.isSelected = selected
            }
        }
    }

    override fun showRolePermissionData(rolePermissionDatas: List<RolePermissionData>) {
        //选中已经选择了的permission
        if(!initialPermissions.isEmpty() && !rolePermissionDatas.isEmpty()){
            for(selectPermission in initialPermissions){
                for(pData in rolePermissionDatas){
                    for(permission in pData.permissionList){
                        if(selectPermission.permissionCode == permission.permissionCode){
                            permission.isSelected = true
                        }
                    }
                }
            }
        }

        permissionCategoryAdapter.setNewData(rolePermissionDatas)
        // The first category's permissions are shown by default, and an empty result leaves the
        // right pane as it was.
        if(rolePermissionDatas.isNotEmpty()){
            permissionAdapter.setNewData(rolePermissionDatas[0].permissionList)
        }
    }

    /**
     * Results keep category order, then the order within each category, and each selected object
     * is added once per place it appears.
     */
    private fun getSelectedPermissions():List<RolePermissionInfo>{
        val selectedList = mutableListOf<RolePermissionInfo>()
        val parentData = permissionCategoryAdapter.data
        for(pData in parentData){
            val selectedData = pData.permissionList.filter { it.isSelected }
            for (permission in selectedData) {
                selectedList.add(permission)
            }
        }
        return selectedList
    }

}
