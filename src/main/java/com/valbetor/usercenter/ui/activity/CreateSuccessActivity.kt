/*
 * Confirmation screen shown after a store is created. It reads the merchant and branch ids passed
 * in the intent and stores them in preferences. It then offers three actions: open the membership
 * route, close, or go on to OpenPayFunActivity. onCreate sets up the bar and the enlarged tip text
 * before initData runs.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R
import kotlinx.android.synthetic.main.activity_create_shop_success.*
import org.jetbrains.anko.startActivity

class CreateSuccessActivity : BaseActivity() {

    private var merId = ""
    private var braId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shop_success)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        val builder = SpannableString(getString(R.string.free_one_month))
        // Enlarges the first seven characters 1.8 times; the string resource must be at least
        // seven characters long or setSpan throws.
        builder.setSpan(RelativeSizeSpan(1.8f), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvFreeTips.text = builder
        initData()
    }

    fun initData() {
        // These keys match the ones CreateShopActivity.showCreateStoreResult puts.
        merId = intent.getStringExtra("KEY_MER_ID")
        braId = intent.getStringExtra("KEY_BRA_ID")

        // 商户号存储
        PreferenceUtils.putString("SP_MERID", merId)
        // Both ids are saved before any button is wired, so they are stored whichever action
        // follows.
        PreferenceUtils.putString("SP_BARID", braId)
        rlFreePackage.setOnClick {
            // Navigates by route path with KEY_IS_CONTINUE false and leaves this screen open.
            ARouter.getInstance()
                    .build("/member2/openMerVip")
                    .withBoolean("KEY_IS_CONTINUE", false)
                    .navigation()
        }

        btUseNow.setOnClick {
            this.finish()
        }

        btOpenPayFun.setOnClick {
            // Forwards both ids, then closes this screen.
            startActivity<OpenPayFunActivity>(
                    "KEY_BRA_ID" to braId,
                    "KEY_MER_ID" to merId
            )
            finish()
        }
    }

}
