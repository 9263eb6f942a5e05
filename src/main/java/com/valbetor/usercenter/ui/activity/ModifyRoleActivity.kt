/*
 * Screen for creating a new role or editing an existing one, chosen by whether a RoleInfo arrives
 * under "KEY_ROLE". In edit mode it loads the role's current permissions through the presenter,
 * which calls back showRolePermissions to fill rolePermissions. Tapping the permission row opens
 * RolePermissionsActivity with that list, and a returned result replaces it. Saving copies the
 * permission ids into permissionIds and calls modifyRole or addRole, and the presenter's reply
 * arrives in showRoleMessage.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.data.protocol.RolePermissionInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.RoleReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.RolePresenter
import com.valbetor.usercenter.view.RolePermissionView
import kotlinx.android.synthetic.main.activity_modify_role.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class ModifyRoleActivity : BaseMvpActivity<RolePresenter>(),  RolePermissionView {
    private var roleInfo: RoleInfo? = null
    private val permissionIds: MutableList<String> = ArrayList()
    private val rolePermissions: MutableList<RolePermissionInfo> = ArrayList()
    override fun getLayoutId() = R.layout.activity_modify_role

    override fun initParams() {
        UserCenterComponent.builder()
                .appComponent(activityComponent)
                .userModule(UserServiceModule())
                .build()
                .inject(this)
        // Runs after inject so the injected presenter exists before the view is attached.
        presenter.setView(this)
    }

    override fun initView() {

        ImmersionBar.setTitleBar(this, headerBar)

        if(intent.hasExtra("KEY_ROLE")) {
            roleInfo = intent.getSerializableExtra("KEY_ROLE") as RoleInfo
        }

        // Only the edit case gets the modify title, the delete action and a permission load;
        // without the extra the screen stays in add mode with an empty list.
        roleInfo?.let {
            headerBar.setTitle(getString(R.string.modify_role))
            cmvName.setRightEtValue(it.roleName)

            headerBar.setRight(getString(R.string.delete_role), DeleteRoleListener(it, this))
            presenter.loadRolePermissions(it.roleId)
        }

        mmvPermission.setOnClick {
            // onActivityResult does not check this request code and reacts only to resultCode 229.
            startActivityForResult<RolePermissionsActivity>(128
                    , Pair("KEY_CHOOSE_PERMISSION2", rolePermissions))
        }

        btSave.setOnClick {
            val roleName = cmvName.getRightEdTextValue()

            // An empty name stops the save, but a name of only spaces passes this check.
            if(roleName.isEmpty()) {
                toast(getString(R.string.pls_input_role_name))
                return@setOnClick
            }

            // Rebuilt on each save so the ids match the current rolePermissions and not an earlier
            // attempt.
            collectPermissionIds()
            val roleReq = RoleReq(roleName, permissionIds)

            // A null roleInfo means add mode, so the elvis branch creates a new role.
            roleInfo?.let {
                presenter.modifyRole(it.roleId, roleReq)
            } ?: presenter.addRole(roleReq)
        }

    }

    private fun collectPermissionIds() {
        permissionIds.clear()

        for(permissionInfo in rolePermissions) {
            permissionIds.add(permissionInfo.permissionId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 229 && data != null) {
            // Cleared first so the chosen list replaces the old one instead of piling onto it;
            // three chosen entries show a count of 3.
            rolePermissions.clear()
            val chooseRolePermissionList = data.getSerializableExtra("KEY_CHOOSE_PERMISSION") as List<RolePermissionInfo>
            rolePermissions.addAll(chooseRolePermissionList)

            mmvPermission.setRightValue(String.format(getString(R.string.have_permissions), rolePermissions.size))
        }

    }

    /**
     * Keeps the role and the activity so the header's right button can ask the presenter to delete
     * that role.
     */
    class DeleteRoleListener(private val info: RoleInfo, private val activity: ModifyRoleActivity) : HeaderBar.OnRightClickListener {
        override fun onClick() {
            activity.presenter.deleteRole(info.roleId)
        }
    }

    override fun showRolePermissions(rolePermissions: List<RolePermissionInfo>) {
        // Appends without clearing, so the count shown is the list size after appending.
        this.rolePermissions.addAll(rolePermissions)
        mmvPermission.setRightValue(String.format(getString(R.string.have_permissions), this.rolePermissions.size))
    }

    override fun showRoleMessage(noteStr: String) {
        toast(noteStr)
        // Every message from the presenter closes the screen right after the toast.
        finish()
    }

}
