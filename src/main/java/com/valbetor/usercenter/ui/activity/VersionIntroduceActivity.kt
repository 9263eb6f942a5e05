/*
 * Shows the version introduction screen from its layout. It injects a UserPresenter through
 * UserCenterComponent, registers itself as the presenter's view, and adjusts the header bar for
 * the immersive status bar, making no presenter calls of its own.
 */
package com.valbetor.usercenter.ui.activity

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.UserPresenter
import com.valbetor.usercenter.view.UserCenterMarkerView

import kotlinx.android.synthetic.main.activity_version_introduce.*

class VersionIntroduceActivity : BaseMvpActivity<UserPresenter>(), UserCenterMarkerView {

    override fun getLayoutId(): Int {
        return R.layout.activity_version_introduce
    }

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    // Only the header bar is set up here; the content comes from the layout.
    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
    }
}
