/*
 * Shows the amount paid and, unless the page was opened from the "package" source, returns to the
 * retail main route after a short countdown. initParams injects the presenter. initData reads the
 * amount and source from the intent, then either hides the continue button and countdown text or
 * starts AutoFinishTimer. initView wires the continue button to the same route. The timer is
 * created only in the countdown branch, so onDestroy checks that it was initialized before
 * cancelling it.
 */
package com.valbetor.ordercenter.ui.activity

import android.os.CountDownTimer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.CommonOrderPresenter
import com.valbetor.ordercenter.presenter.view.OrderPlaceholderView
import com.valbetor.provide.navigation.Navigator
import kotlinx.android.synthetic.main.activity_pay_success.*

/**
 * @Description:    订单支付成功页面
 */
@Route(path = "/orderCenter/paySuccess")
class PaySuccessActivity : BaseMvpActivity<CommonOrderPresenter>(), OrderPlaceholderView {

    /**
     * 订单支付金额
     */
    private var payAmount: Double = 0.0

    /**
     * 进入页面的来源标识
     */
    private var location = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success
    }

    override fun initParams() {

        OrderCenterComponent.builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectPaySuccess(this)
        presenter.setView(this)
    }

    override fun initData() {
        // Missing extras fall back to 0.0 and an empty string, so the amount then shows as zero.
        payAmount = intent.getDoubleExtra("KEY_ORDER_AMOUNT", 0.0)
        location = intent.getStringExtra("location") ?: ""
        tvPayAmount.text = formatNtdRounded(payAmount)
        // For "package" the title and state text are replaced, and the button and countdown hint
        // are made invisible rather than gone, so they keep their space in the layout.
        if (location.isNotEmpty() && location == "package") {
            headerBar.setTitle(getString(R.string.pay_success_1))
            tvPayState.text = getString(R.string.pay_success_1)
            //来源为 package 时隐藏继续收银按钮和倒计时提示
            btContinueCash.visibility = View.INVISIBLE
            tvAutoFinish.visibility = View.INVISIBLE
        } else {

            // Starts the countdown; the user can still leave sooner through the continue button.
            myCountDownTimer = AutoFinishTimer()
            myCountDownTimer.start()
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        btContinueCash.setOnClick {
            Navigator.navigate("/retail/main")
            finish()
        }
    }



    /****************************************倒计时逻辑***************************************************************************/
    private lateinit var myCountDownTimer: AutoFinishTimer

    // Counts down 4000 ms with a tick every 1000 ms, then navigates to the retail main route and
    // closes this page.
    inner class AutoFinishTimer : CountDownTimer(4000, 1000) {

        override fun onFinish() {
            Navigator.navigate("/retail/main")
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division shows whole seconds left; for example, 2980 ms remaining displays 2
            // followed by the auto_to_main text.
            tvAutoFinish.text = "${millisUntilFinished / 1000}${getString(R.string.auto_to_main)}"

        }
    }

    /******************************************生命周期管理*******************************************************************/
    override fun onDestroy() {
        // This is skipped when the source was "package", since no timer was created. Cancelling
        // stops a pending onFinish from navigating after the page is gone.
        if (::myCountDownTimer.isInitialized) {
            myCountDownTimer.cancel()
        }
        super.onDestroy()
    }
}
