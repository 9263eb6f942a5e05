/*
 * Screen that takes a new member's phone number and area code, checks the digit count for that
 * area code, and passes both to CheckPhonePresenter. The presenter answers through showCheckPhone:
 * a number already held by a store member gets a warning toast, and any other number opens
 * ModifyMemberActivity with the checked info while this screen closes. The area code chosen in the
 * action sheet sets both the phone hint and the length rule that onClick enforces. initParams has
 * to inject and attach the view before any click can reach the presenter.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.CheckPhoneInfo
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.CheckPhonePresenter
import com.valbetor.memberCenter.contract.CheckPhoneView
import kotlinx.android.synthetic.main.activity_add_member_first.*

@Route(path = "/staff2/addMember")
class AddMemberFirstActivity: BaseMvpActivity<CheckPhonePresenter>(), CheckPhoneView, View.OnClickListener{

    // Forwarded unchanged to ModifyMemberActivity so the member form knows how it was reached.
    private var fromFunArea=false

    override fun getLayoutId(): Int {
        return R.layout.activity_add_member_first
    }

    override fun initParams() {

        // Injection fills mPresenter, so it must come before setView or the call would hit an
        // uninitialised property.
        DaggerActivityInjector.builder().appComponent(activityComponent)
            .memberModule(ServiceModule())
            .build().inject(this)
        mPresenter.setView(this)
    }

    override fun initView() {
        // Only the key's presence counts, so an extra whose value is false still sets the flag.
        if(intent.hasExtra("isFromFunArea")){
            fromFunArea=true
        }
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, headerBar)
        setOnClick(btSave,this)
        setOnClick(tvAreaCode,this)
    }

    // Presenter callback after checkPhone; the area code and number are read from the fields again
    // at reply time, so edits made while the check runs are the values passed on.
    override fun showCheckPhone(checkPhoneInfo: CheckPhoneInfo) {
        checkPhoneInfo.areaCode=tvAreaCode.text.toString()
        checkPhoneInfo.mobileNumber=cmvPhone.text.toString()
        // Only the exact status "storeMember" blocks the number; any other value, including null,
        // goes on to the member form.
        if(checkPhoneInfo.isMemberStatus=="storeMember"){
            val toast =
                Toast.makeText(this, getString(R.string.this_phone_is_member), Toast.LENGTH_SHORT)
            toast.show()
        }else{
            // The member form answers whoever opened this screen for a result (ConfirmOrder).
            startActivity(Intent(this, ModifyMemberActivity::class.java).putExtra("KEY_MEMBERINFO2", checkPhoneInfo).putExtra("isFromFunArea", fromFunArea).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            // Closing here means Back from the member form skips this screen, and the forwarded
            // result still reaches the original caller.
            finish()
        }

    }

    // Shows the area code picker and adjusts the phone hint to the chosen region
    private fun showAreaCodeSheet() {
        headerBar.hideKeyboard(tvAreaCode)
        AlertView(
            null,
            null,
            getString(R.string.cancel),
            null,
            resources.getStringArray(R.array.area_code),
            this,
            AlertView.Style.ActionSheet,
            OnItemClickListener { _, position ->
                when (position) {
                    // Positions follow the order of R.array.area_code; any other position changes
                    // nothing, and each hint matches the length check in onClick.
                    0 -> {
                        tvAreaCode.text = "+886"
                        cmvPhone.hint = getString(R.string.hint_input_phone10)
                    }
                    1 -> {
                        tvAreaCode.text = "+852"
                        cmvPhone.hint = getString(R.string.hint_input_phone8)
                    }
                    2 -> {
                        tvAreaCode.text = "+86"
                        cmvPhone.hint = getString(R.string.hint_input_phone11)
                    }
                }
            }).show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            tvAreaCode.id -> {
                showAreaCodeSheet()
            }
            btSave.id -> {
                val phoneNumber = cmvPhone.text.toString()
                // An empty number is rejected first; then each known code demands its own length,
                // e.g. "+852" with 9 digits shows the 8-digit hint. Any other area code text skips
                // the length checks entirely.
                if (phoneNumber.isEmpty()) {
                    val toast =
                        Toast.makeText(this, getString(R.string.input_member_phone), Toast.LENGTH_SHORT)
                    toast.show()
                } else if (tvAreaCode.text.toString() == "+886" && phoneNumber.length != 10) {
                    val toast = Toast.makeText(
                        this,
                        getString(R.string.hint_input_phone10),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } else if (tvAreaCode.text.toString() == "+86" && phoneNumber.length != 11) {
                    val toast = Toast.makeText(
                        this,
                        getString(R.string.hint_input_phone11),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } else if (tvAreaCode.text.toString() == "+852" && phoneNumber.length != 8) {
                    val toast =
                        Toast.makeText(this, getString(R.string.hint_input_phone8), Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    // The outcome comes back asynchronously through showCheckPhone rather than as
                    // a return value.
                    mPresenter.checkPhone(phoneNumber, tvAreaCode.text.toString())
                }
            }
        }
    }

}
