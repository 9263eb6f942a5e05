/*
 * Drives the personal center screen: shop header, navigation entries, the paid-function
 * application flow, membership renewal, logout and a hidden log upload. Each onResume asks the
 * presenter for package and process info. showOwnerPackage and showProcessInfo store the results
 * in fields that onClick later reads to pick targets and extras. Logout passes through a confirm
 * dialog, then verifyLoginToken, and ends in logout either directly or through onProcessComplete.
 * The app bar offset callback fades the header text and background as the bar collapses.
 */
package com.valbetor.usercenter.ui.activity

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.utils.MarsLogger
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.provide.navigation.Navigator.navigate
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.OwnerPackageInfo
import com.valbetor.usercenter.data.protocol.ProcessInfo
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.ProcessPresenter
import com.valbetor.usercenter.view.ProcessView
import kotlinx.android.synthetic.main.activity_mine.*
import org.jetbrains.anko.startActivity

/**
 * 个人中心
 */
@Route(path = "/userCenter1/mine")
class MineActivity : BaseMvpActivity<ProcessPresenter>(), ProcessView, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Stays "-1" until showProcessInfo runs, so an early tap on the process entry takes the else
     * branch in onClick.
     */
    private var paymentStatus = "-1" //开通付费功能流程状态
    private var isApplyAgain = false
    /**
     * Only ever set to true in this activity, so after one main package response it stays true for
     * the instance.
     */
    private var hasMainPackage = false //true展示续费主业态，false不展示续费主业态

    override fun getLayoutId() = R.layout.activity_mine

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, toolbar)
        appBar.addOnOffsetChangedListener(this)
        btLogout.setOnClick(this)
        mmvMyInvoice.setOnClick(this)
        mmvBraMsg.setOnClick(this)
        mmvChangePsw.setOnClick(this)
        mmvAboutUs.setOnClick(this)
        tvOpenVip.setOnClick(this)
        tvShopName.setOnClick(this)
        mmvProcess.setOnClick(this)
        // Name and logo come from preferences once in initView and are not reloaded on resume.
        tvShopName.text = PreferenceUtils.instance.getStringOrEmpty("SP_BARNAME")
        ImageLoader.instance.loadIfNotNull(this, PreferenceUtils.instance.getStringOrEmpty("SP_BRA_LOGO"), ivMineImg)
        mmvProcess.setArrowGone(false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btLogout -> {//退出登录
                val builder = SimpleDialog.Builder(this@MineActivity, 2)
                builder.apply {
                    setMsg(getString(R.string.sure_logout))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            verifyLoginToken()
                        }
                    })
                }
                builder.build().show() //退出确认提示
            }
            R.id.mmvMyInvoice -> { // 我的发票
                navigate("/invoiceCenter3/list")
            }
            R.id.mmvBraMsg -> { // 门店信息
                startActivity<BraMsgActivity>()
            }
            R.id.mmvChangePsw -> {//修改密码
                startActivity<ChangePswActivity>()
            }
            R.id.mmvAboutUs -> {//关于我们
                startActivity<AboutUsActivity>()
            }
            R.id.mmvProcess -> {//流程
                // Status "0" or "4" opens the application form, and "4" also passes isApplyAgain
                // as true; every other status, including the initial "-1", opens the
                // submitted-result screen.
                when (paymentStatus) {
                    "0", "4" -> {
                        startActivity<OpenPayFunActivity>(
                            "SP_IS_APPLY_AGAIN" to isApplyAgain,
                            "KEY_BRA_ID" to PreferenceUtils.instance.getStringOrEmpty("SP_BARID"),
                            "KEY_MER_ID" to PreferenceUtils.instance.getStringOrEmpty("SP_MERID")
                        )
                    }
                    else -> {
                        startActivity<CommitPayFunSuccessActivity>(
                            "KEY_FROM_MINE" to true,
                            "KEY_BRA_ID" to PreferenceUtils.instance.getStringOrEmpty("SP_BARID")
                        )
                    }
                }
            }
            R.id.tvOpenVip -> {  // 开通皇冠会员
                ARouter.getInstance().build("/member2/openMerVip")
                    .withBoolean("KEY_IS_CONTINUE", hasMainPackage)
                    .navigation()
            }
            R.id.tvShopName -> {
                //触发条件： 6次点击动作需在3秒内完成
                System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.size - 1)
                clickTimestamps[clickTimestamps.size - 1] = SystemClock.uptimeMillis()
                // The oldest of the last six clicks must lie within 3000 ms of now. Clicks at 0,
                // 500, 1000, 1500, 2000 and 2500 ms pass because 0 >= 2500 - 3000. The buffer is
                // not cleared, so a seventh quick click shows the dialog again.
                if (clickTimestamps[0] >= SystemClock.uptimeMillis() - CLICK_WINDOW_MILLIS) {
                    val builder = SimpleDialog.Builder(this, 2)
                    builder.apply {
                        setHideCancel(true)
                        setMsg(getString(R.string.send_log_fail_success))
                        setConfirmListener(object : SimpleDialog.OnConfirmListener {
                            override fun onConfirm(inputStr: String) {
                                // 调用发送日志
                                MarsLogger.flushAndUpload()
                            }
                        })
                    }
                    builder.build().apply {
                        show()
                    }
                }
            }
        }
    }

    /**
     * 存在Firebase token时交给presenter处理，否则直接退出登录
     */
    private fun verifyLoginToken() {
        // When a token is stored, this method does not log out itself; logout then depends on the
        // presenter calling onProcessComplete.
        if (PreferenceUtils.instance.getStringOrEmpty("SP_FIREBASE_TOKEN").isNotEmpty()) {
            presenter.deleteFirebaseToken()
        } else {
            logout()
        }
    }

    /**
     * 退出登录
     */
    private fun logout() {
        presenter.logout()
        // The login screen starts before finish, so back navigation cannot return to this screen.
        startActivity<LoginActivity>()
        finish()
    }

    override fun onProcessComplete() {
        logout()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val absY = Math.abs(verticalOffset)
        val totalScrollRange = appBarLayout.totalScrollRange

        // The toolbar is visible only when the bar is fully collapsed.
        if (absY < totalScrollRange) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.visibility = View.VISIBLE
        }
        // Alpha grows with the collapsed fraction. With a range of 200 and an offset of -100,
        // appbarAlpha is 127 and contentAlpha is 128, so the text fades out as the background
        // fades in.
        val appbarAlpha = (255 * (absY.toFloat() / totalScrollRange)).toInt()
        val contentAlpha = 255 - appbarAlpha
        tvShopName.setTextColor(Color.argb(contentAlpha, 255, 255, 255))
        // 设置改色，下同
        tvPackageDeadLine.setTextColor(Color.argb(contentAlpha, 255, 255, 255))
        vBgView.setBackgroundColor(Color.argb(appbarAlpha, 3, 186, 252))
    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, so the header and process status refresh after returning
        // from the screens opened here.
        presenter.loadOwnerPackage()//获取主业态信息
        presenter.loadProcessInfo()//获取流程信息
    }

    override fun showOwnerPackage(ownerPackageInfo: OwnerPackageInfo) {
        if (ownerPackageInfo.packageType == "main") {
            // Reads the end time from the first entry of permissions, so a main package must carry
            // at least one permission.
            tvPackageDeadLine.text = getString(R.string.main_deadline2) + ownerPackageInfo.permissions[0].effectEndTime
            tvOpenVip.setLeftValue(getString(R.string.continue_open_vip_thrones))
            hasMainPackage = true
        }
    }

    override fun showProcessInfo(processInfo: ProcessInfo) {
        mmvProcess.setRightValue(processInfo.paymentApplyStatusDesc)
        paymentStatus = processInfo.paymentApplyStatus
        // Status "4" marks a repeat application; it is passed to the form as SP_IS_APPLY_AGAIN.
        isApplyAgain = processInfo.paymentApplyStatus == "4"
    }

    private val clickBufferSize = 6
    private val CLICK_WINDOW_MILLIS = 3000L
    /**
     * Ring of the last six click times for tvShopName, all starting at 0; it is shifted on every
     * click of that view.
     */
    private val clickTimestamps = LongArray(clickBufferSize)
}
