/*
 * Lets a staff user change their password. The confirm button validates the three inputs, hashes
 * the old and new passwords with Md5Util and passes a StaffReq to
 * StaffModifyPresenter.modifyStaff. The presenter reports back through showMessage, which sends
 * the user to the login screen.
 */
package com.valbetor.usercenter.ui.activity

import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.Md5Util
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.StaffModifyPresenter
import com.valbetor.usercenter.view.MessageView
import kotlinx.android.synthetic.main.activity_change_psw.*
import org.jetbrains.anko.startActivity

class ChangePswActivity : BaseMvpActivity<StaffModifyPresenter>(), MessageView {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_psw
    }

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }


    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        btConfirm.setOnClick {
            val oldPsw = cmvNowPsw.getRightEdTextValue()
            val newPsw = cmvNewPsw.getRightEdTextValue()
            val confirmPsw2 = cmvConfirmPsw.getRightEdTextValue()
            // Checks run in this order and stop at the first failure, each with its own toast:
            // empty current, empty new, empty confirmation, mismatch, then length.
            if (oldPsw.isEmpty()) {
                Toast.makeText(this, getString(R.string.input_now_psw), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }
            if (newPsw.isEmpty()) {
                Toast.makeText(this, getString(R.string.input_new_psw), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            if (confirmPsw2.isEmpty()) {
                Toast.makeText(this, getString(R.string.input_confirm_psw2), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }
            if (newPsw != confirmPsw2) {
                Toast.makeText(this, getString(R.string.two_psw_not_same), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            // Only the new password's length is checked, and it must be 6 to 16 characters
            // inclusive: abc12 (5) is rejected, a 16-character password passes and 17 characters
            // are rejected.
            if (newPsw.length < 6 || newPsw.length > 16) {
                Toast.makeText(this, getString(R.string.psw_count), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            var staffReq = StaffReq()
            // Both passwords are sent as MD5 signatures rather than as the typed text.
            staffReq.userPwd = Md5Util.MD5Sign(newPsw)
            staffReq.oldPsw = Md5Util.MD5Sign(oldPsw)


            presenter.modifyStaff(staffReq)


        }

    }

    override fun showMessage(noteStr: String) {
        // noteStr is ignored and a fixed success text is shown. The login screen is then opened
        // and this activity finished, so back does not return here.
        Toast.makeText(this, getString(R.string.psw_modify_success), Toast.LENGTH_SHORT).show()
        startActivity<LoginActivity>()
        finish()

    }

}
