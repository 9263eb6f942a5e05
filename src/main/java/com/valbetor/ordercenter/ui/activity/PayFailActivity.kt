/*
 * Shows the payment-failed page and lets the user retry. onCreate sets the layout and immersive
 * title bar, then calls initData. initData keeps the order number from the intent and wires the
 * retry button to open the pay-type route with that number, then closes this page.
 */
package com.valbetor.ordercenter.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.activity_pay_fail.*

/**
 * @Description:    订单支付失败页面
 */
class PayFailActivity : BaseActivity() {

    var orderNum: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_fail)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        initData()
    }

    fun initData() {
        // The order number is stored so the click handler below can pass it on to the pay-type
        // page.
        this.orderNum = intent.getStringExtra("KEY_ORDERNUM")
        btPayAgain.setOnClick {
            //跳转到支付选择页，重新支付
            ARouter.getInstance().build("/orderCenter/payType")
                .withString("KEY_ORDERNUM", orderNum)
                .navigation()
            // Finishing after navigation takes this page off the back stack once a retry starts.
            finish()
        }
    }
}
