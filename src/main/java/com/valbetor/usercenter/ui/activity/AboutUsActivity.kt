/*
 * Shows the app's version and links to a version-introduction screen; onCreate inflates the layout
 * and sets up the status bar before calling showVersionInfo, which needs the views already
 * inflated.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.usercenter.R
import kotlinx.android.synthetic.main.activity_about_us.*
import org.jetbrains.anko.startActivity

class AboutUsActivity : BaseActivity() {

    fun showVersionInfo() {
        // Prefixes the package version name with V, so a versionName of 2.3.1 displays as V2.3.1.
        tvVersionName.text = "V".plus(AppUtils.getAppPackageInfo()?.versionName)

        cmvVersionIntroduce.setOnClick { startActivity<VersionIntroduceActivity>() }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        showVersionInfo()

    }

}
