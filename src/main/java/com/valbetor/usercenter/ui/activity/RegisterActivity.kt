/*
 * Runs a sign-up screen where the user enters an email, a phone number with an area code, a
 * verification code, a password and an optional suggest code. The register button stays enabled
 * only while the four required fields are non-empty. Every tap goes through one onClick, which
 * checks the input and passes requests to RegisterPresenter. The presenter reports back through
 * showRegisterMessage after a code request and showRegisterResult after registering. A successful
 * code request starts GetCodeTimer and fades in the hidden parts of the form at staggered delays.
 */
package com.valbetor.usercenter.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.alibaba.fastjson.JSON
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.valbetor.baselibrary.click.bindEnabled
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.Md5Util
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.RegisterInfo
import com.valbetor.usercenter.data.protocol.RegisterReq
import com.valbetor.usercenter.data.protocol.VerificationCodeReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.RegisterPresenter
import com.valbetor.usercenter.view.RegisterView
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class RegisterActivity : BaseMvpActivity<RegisterPresenter>(), RegisterView, View.OnClickListener {

    /**
     * Created in initView and cancelled and cleared in onDestroy, so it is null before the view is
     * set up and after the screen is destroyed.
     */
    private var codeTimer: GetCodeTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_register

    override fun initParams() {
        // Injection has to come first because the next line already uses mPresenter.
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        mPresenter.setView(this)
        immersionBar.statusBarDarkFont(true, 0.2f)
    }

    override fun initView() {
        // Each of the four bindings recomputes the enabled state from all four fields, not just
        // the one it watches, so clearing any required field disables the button again.
        btRegister.bindEnabled(etAccount, ivClearAccount) {
            isFormComplete()
        }
        btRegister.bindEnabled(etTelNo, ivClearTelNo) {
            isFormComplete()
        }
        btRegister.bindEnabled(etVerificationCode, null) {
            isFormComplete()
        }
        btRegister.bindEnabled(etOperatorPsw, null) {
            isFormComplete()
        }

        ivClearAccount.setOnClick(this)
        ivClearTelNo.setOnClick(this)
        mLeftIv.setOnClick(this)
        tvGetCode.setOnClick(this)
        ivSwitchVisible.setOnClick(this)
        ivClearSuggestCode.setOnClick(this)
        btRegister.setOnClick(this)
        tvDeal.setOnClick(this)
        tvMember.setOnClick(this)
        tvAreaCode.setOnClick(this)
        // Sets the starting state from whatever text the fields hold now.
        btRegister.isEnabled = isFormComplete()
        // Tag 0 is the state the visibility toggle in onClick starts from.
        ivSwitchVisible.tag = 0

        codeTimer = GetCodeTimer()
    }

    /**
     * Checks only that the fields are non-empty; the format and length checks happen when the
     * button is tapped.
     */
    private fun isFormComplete(): Boolean {
        return etAccount.text.isNotEmpty() && etTelNo.text.isNotEmpty() && etVerificationCode.text.isNotEmpty() && etOperatorPsw.text.isNotEmpty()
    }

    private fun showAreaCodePicker(){
        val stringArray = resources.getStringArray(R.array.area_code)

        tvAreaCode.hideKeyboard()

        // Each row position is tied to a fixed area code and a matching hint, so the order of
        // R.array.area_code must match this when block; a position other than 0 to 2 changes
        // nothing.
        AlertView(null,null, getString(R.string.cancel),null, stringArray, this, AlertView.Style.ActionSheet, OnItemClickListener { _, position ->
            when (position) {
                0 -> {
                    tvAreaCode.text = "+886"
                    etTelNo.hint = getString(R.string.hint_input_phone10)
                }
                1 -> {
                    tvAreaCode.text = "+852"
                    etTelNo.hint = getString(R.string.hint_input_phone8)
                }
                2 -> {
                    tvAreaCode.text = "+86"
                    etTelNo.hint = getString(R.string.hint_input_phone11)
                }
            }
        }).show()
    }

    override fun showRegisterMessage(codeString: String) {
        // Any code other than "REG_CODE_FAIL" counts as a successful send.
        if ("REG_CODE_FAIL" != codeString) {
            codeTimer?.start()
            toast(getString(R.string.has_send_verification_code))
            // The delays stagger the reveal: the email row after 500 ms, the password row and its
            // tip after 1200 ms, and the suggest-code row after 1900 ms.
            llEmail.fadeInViews(500)
            llPsw.fadeInViews(1200)
            tvPswTip.fadeInViews(1200)
            llSuggestCode.fadeInViews(1900)
        } else {
            // On failure the toast shows whatever text is stored under REG_MESSAGE.
            toast(PreferenceUtils.instance.getStringOrEmpty("REG_MESSAGE"))
        }
    }

    override fun showRegisterResult(registerInfo: RegisterInfo) {
        logD(JSON.toJSONString(registerInfo))
        // Opens shop creation only when exactly one merIds entry comes back and storeCount is 0.
        // For example, one id with storeCount 0 opens CreateShopActivity, while two ids, or one id
        // with a store, leads to a toast instead.
        if (!registerInfo.merIds.isEmpty() && registerInfo.merIds.size == 1 && registerInfo.storeCount == 0) {
            startActivity<CreateShopActivity>("KEY_MER_ID" to registerInfo.merIds[0], "REG_TEL" to etTelNo.text.toString())
            finish()
        } else {
            // Prefers a stored server message and falls back to the "email already has a store"
            // text when that message is blank.
            val strError = PreferenceUtils.instance.getStringOrEmpty("REG_MESSAGE")
            if (!strError.isNullOrBlank()) {
                toast(strError)
            } else {
                toast(getString(R.string.this_email_has_store))
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            mLeftIv.id -> {
                finish()
            }
            tvAreaCode.id -> {
                showAreaCodePicker()
            }
            // The checks run in order and stop at the first failure: agreement box, email format,
            // password length, non-empty phone, then phone length for the chosen area code.
            R.id.btRegister -> {
                if (!cbDeal.isChecked) {
                    toast(getString(R.string.pls_agree_deal))
                    return
                }
                val email = etAccount.text.toString()
                val merPsw = etOperatorPsw.text.toString()
                val tel = etTelNo.text.toString()
                val code = etVerificationCode.text.toString()
                val areaCode = tvAreaCode.text.toString()
                if (!AppUtils.isEmail(email)) {
                    toast(getString(R.string.describe37))
                    return
                }
                // Accepts 6 to 16 characters inclusive. Only the Md5Util.MD5Sign result of the
                // password goes into the request.
                if (merPsw.length < 6 || merPsw.length > 16) {
                    toast(getString(R.string.describe36))
                    return
                }
                if (tel.isEmpty()) {
                    toast(getString(R.string.pls_phone))
                    return
                }
                // Required lengths are 10 digits for +886, 11 for +86 and 8 for +852. An area code
                // outside these three skips the length check.
                if (areaCode == "+886" && tel.length != 10) {
                    toast(getString(R.string.hint_input_phone10))
                    return
                }
                if (areaCode == "+86" && tel.length != 11) {
                    toast(getString(R.string.hint_input_phone11))
                    return
                }
                if (areaCode == "+852" && tel.length != 8) {
                    toast(getString(R.string.hint_input_phone8))
                    return
                }
                // The email is saved before the request is sent, whatever the result turns out to
                // be.
                PreferenceUtils.instance.putString("SP_MER_EMAIL", email)
                mPresenter.register(RegisterReq(code, email, tel, Md5Util.MD5Sign(merPsw), etSuggestCode.text?.toString(), areaCode))
            }
            ivClearAccount.id -> {
                etAccount.setText("")
            }
            ivClearTelNo.id -> {
                etTelNo.setText("")
            }
            ivClearSuggestCode.id -> {
                etSuggestCode.setText("")
            }
            tvGetCode.id -> {
                val phoneNum = etTelNo.text.toString()
                if (phoneNum.isEmpty()) {
                    toast(getString(R.string.pls_phone))
                    return
                }

                val areaCode = tvAreaCode.text.toString()

                // Uses the same length rules as registration, so a number that can get a code also
                // passes that check at registration.
                if (areaCode == "+886" && phoneNum.length != 10) {
                    toast(getString(R.string.hint_input_phone10))
                    return
                }
                if (areaCode == "+86" && phoneNum.length != 11) {
                    toast(getString(R.string.hint_input_phone11))
                    return
                }
                if (areaCode == "+852" && phoneNum.length != 8) {
                    toast(getString(R.string.hint_input_phone8))
                    return
                }

                mPresenter.sendVerificationCode(VerificationCodeReq(phoneNum, areaCode))
            }
            ivSwitchVisible.id -> {
                // Tag 0 means a tap hides the password and shows the closed-eye icon; tag 1 means
                // a tap shows the plain text again.
                if (ivSwitchVisible.tag == 0) {
                    ivSwitchVisible.tag = 1
                    ivSwitchVisible.setImageResource(R.mipmap.close_eyes)
                    etOperatorPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    ivSwitchVisible.tag = 0
                    ivSwitchVisible.setImageResource(R.mipmap.open_eyes)
                    etOperatorPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            }
            tvDeal.id -> {
                startActivity<LocalWebViewActivity>("KEY_WEB_URL" to "https://download.app.example/agreement/register_deal.html", "KEY_WEB_TITLE" to getString(R.string.user_deal4))
            }
            tvMember.id -> {
                startActivity<LocalWebViewActivity>("KEY_WEB_URL" to "https://download.app.example/agreement/memberservice.html", "KEY_WEB_TITLE" to getString(R.string.user_deal3))
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks that would otherwise keep writing to tvGetCode after the screen
        // is gone.
        codeTimer?.cancel()
        codeTimer = null
        super.onDestroy()
    }

    private fun View.hideKeyboard() {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this view's window token, so it closes any keyboard that is open for the window
        // tvAreaCode belongs to.
        manager.hideSoftInputFromWindow(windowToken, 0)
    }

    // Disables the "get code" button for 60 seconds and shows the remaining time
    inner class GetCodeTimer : CountDownTimer(60000, 1000) {

        override fun onFinish() {
            tvGetCode.isClickable = true
            tvGetCode.text = getString(R.string.get_verification_code)
        }

        override fun onTick(millisUntilFinished: Long) {
            tvGetCode.isClickable = false
            // Shows whole seconds by integer division. For example, 42300 ms left gives 42, shown
            // after the get_code_again text and followed by "S".
            tvGetCode.text = getString(R.string.get_code_again) + millisUntilFinished / 1000 + "S"
        }
    }

    // Reveals a hidden part of the form after a delay, unless the form is already shown
    private fun View.fadeInViews(delayTime: Long) {
        // The check looks at llEmail rather than the receiver. So after llEmail has become
        // visible, later calls for any view return at once, and a second successful code request
        // reveals nothing new.
        if (llEmail.visibility == View.VISIBLE) {
            return
        }
        // Posting through tvAreaCode only supplies a handler for the delay; the runnable acts on
        // the receiver view.
        tvAreaCode.postDelayed(FadeInRunnable(this), delayTime)
    }

    /**
     * Being a nested rather than inner class, it holds a reference to the view it fades in but not
     * to the activity itself.
     */
    private class FadeInRunnable internal constructor(internal val view: View) : Runnable {
        override fun run() {
            // The view is made visible before the animation starts, so it appears at alpha 0 and
            // then rises to full opacity over 1500 ms.
            view.visibility = View.VISIBLE
            val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            alphaAnimation.duration = 1500
            alphaAnimation.start()
        }
    }
}
