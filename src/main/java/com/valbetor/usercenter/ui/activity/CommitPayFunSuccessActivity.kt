/*
 * Shows a success icon and texts above a list of payment channel statuses for the id passed as
 * "KEY_BRA_ID". initData sets up the adapter and hides the success views and the use-now button
 * when the intent carries "KEY_FROM_MINE". It asks the presenter for channel statuses only when a
 * token is stored. The presenter replies through showChannelStatusList, which fills the adapter.
 * The use-now button just closes the screen.
 */
package com.valbetor.usercenter.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.data.protocol.ChannelStatusInfo
import com.valbetor.usercenter.presenter.ChannelStatusPresenter
import com.valbetor.usercenter.ui.adapter.ChannelStatusAdapter
import com.valbetor.usercenter.view.ChannelStatusView
import kotlinx.android.synthetic.main.activity_commit_open_pay_success.*

class CommitPayFunSuccessActivity : BaseMvpActivity<ChannelStatusPresenter>(), ChannelStatusView {

    private lateinit var channelStatusAdapter: ChannelStatusAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_commit_open_pay_success
    }

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        super.initData()
        // This is null when the extra is absent, and it is passed on to the presenter unchanged.
        val braId = intent.getStringExtra("KEY_BRA_ID")
        // Only the presence of the extra matters here, not its value.
        if (intent.hasExtra("KEY_FROM_MINE")) {
            ivSuccess.visibility = View.GONE
            tvSuccess.visibility = View.GONE
            tvSuccess2.visibility = View.GONE
            btUseNow.visibility = View.GONE
        }
        // The adapter is created here, before the presenter can be asked below to fill it.
        channelStatusAdapter = ChannelStatusAdapter()
        rvChannel.layoutManager = LinearLayoutManager(this)
        rvChannel.adapter = channelStatusAdapter
        // Payment channels are only loaded and shown when a token is stored
        val token = PreferenceUtils.instance.getStringOrEmpty("SP_TOKEN")
        if (token.isNullOrEmpty()) {
            llPaymentChannel.visibility = View.GONE
        } else {
            presenter.loadChannelStatus(braId)
            llPaymentChannel.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        btUseNow.setOnClick { finish() }
    }

    override fun showChannelStatusList(channelList: List<ChannelStatusInfo>) {
        channelStatusAdapter.setNewData(channelList)
    }
}
