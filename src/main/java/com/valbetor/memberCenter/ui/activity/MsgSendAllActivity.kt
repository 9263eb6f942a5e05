/*
 * Screen for sending a message to chosen members. It opens a multi-member chooser, keeps the
 * returned members and an "all members" flag, and shows a summary on the mmvChooseMembers row. The
 * current selection and flag are passed into the chooser each time it opens, so it can start from
 * them. onClick dispatches by view id, and the three clickable views share this activity as
 * listener.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.ScanMemberPresenter
import com.valbetor.memberCenter.contract.PlainBaseView
import kotlinx.android.synthetic.main.activity_msg_send_all.*
import org.jetbrains.anko.startActivityForResult

import java.io.Serializable

class MsgSendAllActivity : BaseMvpActivity<ScanMemberPresenter>(), PlainBaseView, View.OnClickListener {

    /**
     * Kept across chooser round trips. It is cleared and refilled rather than reassigned.
     */
    private var chosenMembers = mutableListOf<MemberInfo>()

    /**
     * Set from the chooser result. When true, it overrides the member count in the summary.
     */
    private var isAllMembers = false

    override fun getLayoutId() = R.layout.activity_msg_send_all

    override fun initParams() {
        com.valbetor.memberCenter.di.DaggerActivityInjector.builder().appComponent(activityComponent)
            .memberModule(ServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        mmvChooseMembers setOnClick this
        tvMsgTemple setOnClick this
        btSend setOnClick this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the member chooser
        if (resultCode == 210) {
            chosenMembers.clear()
            chosenMembers.addAll(data?.getSerializableExtra("KEY_CHOOSE_MEMBER") as List<MemberInfo>)
            isAllMembers = data.getBooleanExtra("KEY_IS_ALL", false)
            // "All members" wins over the count. An empty, non-all choice shows a count of 0.
            // Three members show "3" followed by the ren_m text.
            if (isAllMembers) {
                mmvChooseMembers.setRightValue(getString(R.string.all_member))
            } else {
                mmvChooseMembers.setRightValue(chosenMembers.size.toString() + getString(R.string.ren_m))
            }
        }
    }

    override fun onClick(view: View?) {
        when(view?.id){
            mmvChooseMembers.id ->{
                // The list is sent as Serializable together with the current all flag, so
                // reopening the chooser shows the earlier choice.
                startActivityForResult<ChooseManyMemberActivity>(110, "KEY_MEMBERINFO" to chosenMembers as Serializable, "KEY_IS_ALL" to isAllMembers)
            }
        }
    }

}
