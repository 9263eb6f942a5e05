/*
 * Splash screen that, after a short delay, asks for storage write permission, then asks the
 * presenter whether a newer app version exists, and finally routes to the main screen or to the
 * login route. The presenter answers through showAppUpdate or showError, and both paths end in
 * navigateNext, which also closes this screen. When an update is offered, navigation waits until
 * the update dialog is dismissed.
 */
package com.valbetor.umepos.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.text.Html
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.umepos.R
import com.valbetor.umepos.component.AppComponent
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo
import com.valbetor.umepos.module.RetailServiceModule
import com.valbetor.umepos.presenter.AppUpdatePresenter
import com.valbetor.umepos.presenter.view.AppUpdateView
import com.valbetor.umepos.service.update.UpdateDialogs
import com.valbetor.provide.navigation.Navigator
import kotlinx.android.synthetic.main.activity_flash.*
import org.jetbrains.anko.startActivity

/**
 * 项目启动页面
 *
 */
class FlashActivity : BaseMvpActivity<AppUpdatePresenter>(), AppUpdateView {

    override fun getLayoutId(): Int = R.layout.activity_flash

    /**
     * 初始化界面相关
     */
    override fun initView() {
        // The 800 ms delay keeps the splash visible before any permission prompt, and posting on
        // the view runs the check on the main thread.
        ivCompanyIcon.postDelayed({
            checkStoragePermission()
        }, 800)
    }

    /**
     * 设置界面Component组件相关信息
     */
    override fun initParams() {
        // The presenter is injected and given this view here, and checkForUpdate relies on both.
        AppComponent.newBuilder().setBaseComponent(activityComponent)
                .setAppModule(RetailServiceModule()).build().injectFlashActivity(this)
        presenter.setView(this)
    }

    private fun checkStoragePermission() {
        //动态申请访问储存的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 2010 must match the one checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2010)
            } else {
                checkForUpdate()
            }
        } else {
            checkForUpdate()
        }
    }

    private fun checkForUpdate() {
        // Missing package info falls back to an empty version name.
        val versionName = AppUtils.getAppPackageInfo()?.versionName ?: ""
        presenter.checkAppUpdate(versionName)
    }

    private fun navigateNext() {
        if (Navigator.isLoggedIn()) {
            startActivity<MainActivity>()
        } else
            Navigator.navigate("/userCenter/login")
        // finish removes the splash so Back does not return to it.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2010 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkForUpdate()
            } else {
                // Denying the permission closes the screen without checking for updates or
                // navigating.
                finish()
            }
        }
    }

    /**
     * 检查是否需要更新App
     */
    override fun showAppUpdate(updateMsgInfo: AppUpdateMsgInfo) {
        val versionName = AppUtils.getAppPackageInfo()?.versionName ?: ""
        // The dialog appears only when the server version is newer than the installed one;
        // otherwise navigation follows at once.
        if (AppUtils.isNewVersion(versionName, updateMsgInfo.appVersion)) {
            if (!TextUtils.isEmpty(updateMsgInfo.appContent)) {
                // FROM_HTML_MODE_COMPACT needs API 24, the first level above M, so the flagless
                // call covers older devices; both paths strip markup to plain text for the dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    updateMsgInfo.appContent = Html.fromHtml(updateMsgInfo.appContent, Html.FROM_HTML_MODE_COMPACT).toString()
                } else {
                    @Suppress("DEPRECATION")
                    updateMsgInfo.appContent = Html.fromHtml(updateMsgInfo.appContent).toString()
                }
            }
            UpdateDialogs.showUpdateDialog(this, updateMsgInfo, object : UpdateDialogs.DismissCallback {
                override fun dismiss() {
                    navigateNext()
                }
            })
        } else {
            navigateNext()
        }
    }

    override fun showError(baseException: BaseException) {
        // A failed update check does not block start-up.
        navigateNext()
    }
}
