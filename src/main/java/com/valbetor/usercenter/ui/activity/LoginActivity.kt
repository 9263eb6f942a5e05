/*
 * Login screen that starts by clearing the saved user, the token and every other activity, then
 * prefills the four login fields from preferences and enables the login button only while all four
 * are filled. A click on the button builds a LoginReq with an MD5-hashed password and passes it to
 * the injected presenter, which answers through showUserInfo. That callback may stop the login
 * when the branch changes while an invoice token exists. Otherwise it stores the user, branch and
 * remember-me data and routes to the main screen. Six logo taps within three seconds open a dialog
 * that switches the environment flag and exits the app.
 */
package com.valbetor.usercenter.ui.activity

import android.os.SystemClock
import android.text.Editable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.click.bindEnabled
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.AppManager
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.Md5Util.MD5Sign
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.LoginReq
import com.valbetor.usercenter.data.protocol.UserInfo
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.LoginPresenter
import com.valbetor.usercenter.view.UserInfoView
import com.valbetor.usercenter.utils.UserInfoStore
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

@Route(path = "/userCenter/login")
class LoginActivity : BaseMvpActivity<LoginPresenter>(), UserInfoView, View.OnClickListener {

    /**
     * Set only in onClick before presenter.login, and read again in showUserInfo, so the callback
     * relies on a login click having happened first.
     */
    private lateinit var loginReq: LoginReq

    // 连续点击logo切换环境：所需点击次数与时间窗口
    private val tapCount = 6
    private val tapWindowMillis = 3000L
    /**
     * Timestamps of the last six logo taps, with the oldest at index 0; it starts as all zeros.
     */
    private val tapTimes = LongArray(tapCount)


    /**
     * 检查输入完毕
     */
    private fun checkInputComplete(): Boolean {
        // Each field only has to be non-empty, so a field holding only spaces still counts as
        // filled.
        return etAccount.text.isNotEmpty() && etAccountNo.text.isNotEmpty()
                && etOperator.text.isNotEmpty() && etOperatorPsw.text.isNotEmpty()
    }


    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initParams() {
        // Injection fills presenter, so it must run before presenter.setView.
        UserCenterComponent.builder()
                .appComponent(activityComponent)
                .userModule(UserServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)

        immersionBar.statusBarDarkFont(true, 0.2f)
    }

    override fun initData() {
        UserInfoStore.saveUserInfo(null)
        // 清空token
        PreferenceUtils.putString("SP_TOKEN", "")
        AppManager.getInstanceLazy().finishOtherActivities(this)
    }

    override fun initView() {
        
        // The same check is given for each field, so the button state always depends on all four
        // fields, whichever one changed.
        btLogin.bindEnabled(etAccount, ivClearAccount) { checkInputComplete() }
        btLogin.bindEnabled(etAccountNo, ivClearAccountNo) { checkInputComplete() }
        btLogin.bindEnabled(etOperator, ivClearOperator) { checkInputComplete() }
        btLogin.bindEnabled(etOperatorPsw, ivClearOperatorPsw) { checkInputComplete() }

        ivClearAccount.setOnClick(this)
        ivClearAccountNo.setOnClick(this)
        ivClearOperator.setOnClick(this)
        ivClearOperatorPsw.setOnClick(this)

        tvRegister.setOnClick(this)
        btLogin.setOnClick(this)

        etAccount.text = Editable.Factory.getInstance().newEditable(PreferenceUtils.getStringOrEmpty("SP_MERUSR"))
        etAccountNo.text = Editable.Factory.getInstance().newEditable(PreferenceUtils.getStringOrEmpty("SP_BRANO"))
        etOperator.text = Editable.Factory.getInstance().newEditable(PreferenceUtils.getStringOrEmpty("SP_USERNO"))
        etOperatorPsw.text = Editable.Factory.getInstance().newEditable(PreferenceUtils.getStringOrEmpty("SP_PASSWORD"))
        // The fields were filled from code just above, so the button state is computed once here
        // to match the prefilled values.
        btLogin.isEnabled = checkInputComplete()

        ivLogo.setOnClick {
            // 时间窗口内连续点击logo，弹出灰度/生产环境切换对话框
            System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)
            tapTimes[tapTimes.size - 1] = SystemClock.uptimeMillis()
            // The dialog opens when the oldest of the six taps is within 3000 ms of now; for taps
            // at 0, 400, 800, 1200, 1600 and 2000 ms, 0 >= 2000 - 3000 holds.
            if (tapTimes[0] >= SystemClock.uptimeMillis() - tapWindowMillis) {
                val builder = SimpleDialog.Builder(this@LoginActivity, 2)
                builder.setMsg(getString(R.string.gray_environment_switch))
                builder.setConfirmText("切到灰度环境")
                builder.setCancelText("切到生产环境")
                builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                            override fun onConfirm(inputStr: String) {
                                // Both buttons write KEY_IS_GRAY and then exit the app; initView
                                // reads the same flag to show tvGrayTip.
                                PreferenceUtils.putBoolean("KEY_IS_GRAY", true)
                                AppManager.getInstanceLazy().exitApp(this@LoginActivity)
                            }
                        })
                builder.setCancelListener(object : SimpleDialog.OnCancelListener {
                            override fun onCancel() {
                                PreferenceUtils.putBoolean("KEY_IS_GRAY", false)
                                AppManager.getInstanceLazy().exitApp(this@LoginActivity)
                            }

                        })
                builder.build().show()

            }
        }

        if (PreferenceUtils.getBoolean("KEY_IS_GRAY")) {
            tvGrayTip.visibility = View.VISIBLE
        }
        // 加载logo
        ImageLoader.loadImageWithPlaceholder(this@LoginActivity, PreferenceUtils.getStringOrEmpty("SP_BRA_LOGO"), ivLogo, R.mipmap.logo)
    }

    override fun onClick(v: View) {
        when (v.id) {
            btLogin.id -> {
                val accountNo = etAccountNo.text.toString()
                val account = etAccount.text.toString()
                // Only the hash goes into the request that is sent; the typed text is read again
                // if remember-me is checked.
                val psw = MD5Sign(etOperatorPsw.text.toString())
                val operator = etOperator.text.toString()
                loginReq =  LoginReq(accountNo, account, psw, operator)
                presenter.login(loginReq)

            }
            tvRegister.id -> startActivity<RegisterActivity>()
            ivClearAccount.id -> etAccount.setText("")
            ivClearAccountNo.id -> etAccountNo.setText("")
            ivClearOperator.id -> etOperator.setText("")
            ivClearOperatorPsw.id -> etOperatorPsw.setText("")
        }
    }

    /** 登录结果回调 */
    override fun showUserInfo(userInfo: UserInfo) {

        // SP_BARID2 holds the branch id written by the last successful login; it is empty on a
        // first login, so the comparison is skipped.
        val merUsrFromSp = PreferenceUtils.getStringOrEmpty("SP_BARID2")
        if(merUsrFromSp.isNotEmpty() && merUsrFromSp != userInfo.braId) {
            if(InvoiceUtils.hasInvoiceToken()) {
                // 存在发票token时提示并中止登录
                val builder = SimpleDialog.Builder(this, 2)
                builder.setMsg(getString(R.string.describe38))
                builder.setHideCancel(true)
                builder.build().show()
                // Returning here leaves the user, SP_BARID2 and the hung orders unchanged, and the
                // screen stays on login.
                return
            }
            // 登录了不同门店, 清空挂单bean表
            RoomDbManager.INSTANCE.clearHungOrderBean()
        }



        UserInfoStore.saveUserInfo(userInfo)
        // These keys differ from the SP_MERUSR and SP_BRANO keys that initView reads for
        // prefilling.
        PreferenceUtils.putString("SP_MERUSR2", loginReq.merUsr)
        PreferenceUtils.putString("SP_BARID2", userInfo.braId)

        if (cbRemember.isChecked) {
            // This replaces the hash in loginReq with the password as typed before saving it; an
            // unchecked box saves null instead.
            loginReq.password = etOperatorPsw.text.toString()
            UserInfoStore.saveLoginReq(loginReq)
        } else {
            UserInfoStore.saveLoginReq(null)
        }
        ARouter.getInstance().build("/retail/main")
                .withString("packageFlag", userInfo.packageFlag ?: ("on"))
                .navigation()
        // Finishing removes the login screen from the back stack after navigation.
        finish()
    }
}
