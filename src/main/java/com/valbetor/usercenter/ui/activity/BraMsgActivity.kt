/*
 * Shows the current branch's merchant account, name, contact, phone, address and ID, read from
 * preferences when the activity is created.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R
import kotlinx.android.synthetic.main.activity_bra_msg.*

class BraMsgActivity : BaseActivity() {


    fun showBraInfo() {

        // Values come straight from preferences. SP_BARNAME, SP_CONTACT, SP_BRATEL, SP_BRAADDR and
        // SP_BARID are written by UserInfoStore.saveUserInfo, so this screen shows whatever that
        // last save stored.
        cmvMerAccount.setRightTvValue(PreferenceUtils.instance.getStringOrEmpty("SP_MERUSR2"))
        cmvLoginedBra.setRightTvValue(PreferenceUtils.instance.getStringOrEmpty("SP_BARNAME"))
        cmvContact.setRightTvValue(PreferenceUtils.instance.getStringOrEmpty("SP_CONTACT"))
        cmvContactTel.setRightTvValue(PreferenceUtils.instance.getStringOrEmpty("SP_BRATEL"))
        cmvContactAdd.setRightTvValue(PreferenceUtils.instance.getStringOrEmpty("SP_BRAADDR"))
        cmvBraId.setRightTvValue(PreferenceUtils.instance.getStringOrEmpty("SP_BARID"))


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bra_msg)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        showBraInfo()

    }

}
