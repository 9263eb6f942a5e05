/*
 * Serves both adding and editing a staff member: a StaffInfo passed under "KEY_STAFF" switches the
 * screen into edit mode, filling the fields and adding a delete button, while its absence leaves
 * staffInfo null and the form in add mode. The role comes either from that StaffInfo or from
 * ManageRoleActivity via onActivityResult, and is kept in roleId. On save the form is validated, a
 * StaffReq is built, and the injected StaffPresenter is asked to add or modify; the presenter
 * reports back through showErrorMessage. initParams must run before any presenter use, since it
 * injects the presenter.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.Toast
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.Md5Util.MD5Sign
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.StaffPresenter
import com.valbetor.usercenter.view.ErrorMessageView
import kotlinx.android.synthetic.main.activity_modify_staff.*
import org.jetbrains.anko.startActivityForResult

class ModifyStaffActivity : BaseMvpActivity<StaffPresenter>(), ErrorMessageView {
    /**
     * Null means add mode; it is set once in initView from the intent and read by the save handler
     * to pick add or modify.
     */
    private var staffInfo: StaffInfo? = null

    //角色id
    private var roleId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_staff
    }

    override fun initParams() {
        // Injection fills presenter, so it has to come before setView, which points the
        // presenter's callbacks at this activity.
        UserCenterComponent.builder()
                .appComponent(activityComponent)
                .userModule(UserServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        if (intent.hasExtra("KEY_STAFF")) {
            staffInfo = intent.getSerializableExtra("KEY_STAFF") as StaffInfo
        }
        staffInfo?.apply {
            //更改头部bar内容
            headerBar.setTitle(getString(R.string.modify_staff))
            cmvName.setRightEtValue(userName)//设置名称
            cmvAcount.setRightTvValue(userNo)//用户账号
            cmvPsw.setRightEtValue(userPwd)//设置用户原来的密码
            mmvGrade.setRightValue(roleName)//角色名称
            etTel.text = Editable.Factory.getInstance().newEditable(userMobile ?: "")//用户手机号
            cmvPsw2.visibility = View.GONE//密码确认框隐藏
            cmvAcount.visibility = View.VISIBLE//账号显示

            // Inside apply the right-hand roleId is the staff's own, so an edit can be saved
            // without choosing the role again.
            this@ModifyStaffActivity.roleId = roleId

            //设置用户性别
            if (userSex != null && userSex == "0") {
                rgSex.check(rbMale.id)
            } else {
                rgSex.check(rbFemale.id)
            }

            //右边“删除成员”按钮
            headerBar.setRight(getString(R.string.delete_staff), DeleteStaffListener(this, this@ModifyStaffActivity))
            // With no stored area code the field falls back to "+886", which the save handler then
            // holds to a 10-digit phone.
            mobileAreaCode?.let {
                tvAreaCode.setText(it)
            } ?: tvAreaCode.setText("+886")

        }
        tvAreaCode.setOnClick {
            openAreaCodeDialog()
        }
        mmvGrade.setOnClick {
            staffInfo?.apply {
                // The "1001" account's role cannot be changed here, matching DeleteStaffListener's
                // refusal to delete it.
                if (userNo == "1001") {
                    Toast.makeText(this@ModifyStaffActivity, getString(R.string.cant_change_grade), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
            }
            // Opens the role list in choose mode with request code 128; the pick comes back in
            // onActivityResult as result code 227.
            startActivityForResult<ManageRoleActivity>(128, "KEY_IS_CHOOSE" to true)
        }
        btSave.setOnClick {
            val userName = cmvName.getRightEdTextValue()//用户名称
            val psw = cmvPsw.getRightEdTextValue()//新建员工密码
            val initPsw = cmvPsw2.getRightEdTextValue()//确认密码
            val phone = etTel.text.toString()//用户手机号
            if (userName.isEmpty()) {
                Toast.makeText(this@ModifyStaffActivity, getString(R.string.pls_name), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }
            if (phone.isEmpty()) {
                Toast.makeText(this@ModifyStaffActivity, getString(R.string.pls_phone), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }
            // Length checks apply only to the three known codes, e.g. "+852" with "1234567" (7
            // digits) is rejected, while any other code skips these checks.
            if (tvAreaCode.text.toString()=="+886" && phone.length !=10){
                Toast.makeText(this@ModifyStaffActivity, getString(R.string.hint_input_phone10), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            if (tvAreaCode.text.toString()=="+86" && phone.length !=11){
                Toast.makeText(this@ModifyStaffActivity, getString(R.string.hint_input_phone11), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            if (tvAreaCode.text.toString()=="+852" && phone.length !=8){
                Toast.makeText(this@ModifyStaffActivity, getString(R.string.hint_input_phone8), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            if (roleId.isEmpty()) {
                Toast.makeText(this@ModifyStaffActivity, getString(R.string.pls_choose_grade), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }
            // Built before the password rules below, so those rules only decide whether the
            // request is sent, not its content.
            val staffReq = StaffReq(roleId, phone, "", MD5Sign(psw),tvAreaCode.text.toString())
            staffReq.userName = userName
            //设置用户性别
            staffReq.userSex = if (rgSex.checkedRadioButtonId == rbMale.id) "0" else "1"

            if (staffInfo == null) {
                //新增员工,密码必须校验
                if (psw.isEmpty()) {
                    Toast.makeText(this@ModifyStaffActivity, getString(R.string.pls_login_psw), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                if (initPsw.isEmpty()) {
                    Toast.makeText(this@ModifyStaffActivity, getString(R.string.pls_confirm_psw), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                // Example: "abc12" has 5 characters and is refused; 6 to 16 characters pass.
                if (psw.length < 6 || psw.length > 16) {
                    //密码长度不正确，要6~16个字符
                    Toast.makeText(this@ModifyStaffActivity, getString(R.string.psw_count), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                if (psw != initPsw) {
                    //两次密码不一致
                    Toast.makeText(this@ModifyStaffActivity, getString(R.string.two_psw_not_same), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                presenter.addStaff(staffReq)
            } else {
                //修改员工，密码可以不管
                //密码不为空的时候，要满足6~16个字符的条件
                if (psw.isNotEmpty() && (psw.length < 6 || psw.length > 16)) {
                    Toast.makeText(this@ModifyStaffActivity, getString(R.string.psw_count), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                staffInfo?.apply {
                    // Carries over the existing account number, which the form shows but the save
                    // handler does not read.
                    staffReq.userNo = userNo
                }
                // staffInfo was checked non-null just above, so the !! holds here.
                presenter.modifyStaff(staffInfo!!.userId, staffReq)
            }


        }
    }

    /**
     * 开启选择手机地区的Dialog
     */
    private fun openAreaCodeDialog() {
        // Hides the keyboard first, then shows the area-code list as an action sheet.
        headerBar.hideKeyboard(tvAreaCode)
        AlertView(null, null, getString(R.string.cancel), null,
                resources.getStringArray(R.array.area_code), this,
                AlertView.Style.ActionSheet,OnItemClickListener{ _, position ->
            when(position){
                0 -> {
                    tvAreaCode.setText("+886")
                    etTel.hint=getString(R.string.hint_input_phone10)
                }
                1 ->{
                    tvAreaCode.setText("+852")
                    etTel.hint=getString(R.string.hint_input_phone8)
                }
                2-> {
                    tvAreaCode.setText("+86")
                    etTel.hint=getString(R.string.hint_input_phone11)
                }
            }
        }).show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //角色选择返回
        if (resultCode == 227) {
            val roleInfo = data?.getSerializableExtra("KEY_ROLE") as RoleInfo
            mmvGrade.setRightValue(roleInfo.roleName)
            roleId = roleInfo.roleId
        }
    }

    /**
     * Shows the message and then finishes the activity, whatever the message says.
     */
    override fun showErrorMessage(noteStr: String) {
        //显示提示信息后关闭当前页面
        Toast.makeText(this, noteStr, Toast.LENGTH_SHORT).show()
        finish()
    }
}
