/*
 * Offers a choice of three coupon types. Each button opens AddCouponActivity with KEY_COUPON_TYPE
 * set to "minus", "discount" or "voucher". Leaving with the back key posts an UpdateCouponEvent on
 * the bus.
 */
package com.valbetor.preferentialCenter.ui.activity

import android.os.Bundle
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.preferentialCenter.R
import com.valbetor.preferentialCenter.data.events.UpdateCouponEvent
import kotlinx.android.synthetic.main.activity_create_coupon.*
import org.jetbrains.anko.startActivity

class CreateCouponActivity : BaseActivity() {

    /**
     * Every back press builds an UpdateCouponEvent and passes it to Bus.send before the screen
     * closes.
     */
    override fun onBackPressed() {
        Bus.send(UpdateCouponEvent())
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_coupon)
        // The bar is stored in the inherited immersionBar field before setTitleBar offsets the
        // header.
        this.immersionBar = ImmersionBar.with(this)
        this.immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        // Called after setContentView, because the synthetic button references need the inflated
        // layout.
        initData()
    }


    fun initData() {
        btCreateSubTicket.setOnClick {
            startActivity<AddCouponActivity>("KEY_COUPON_TYPE" to "minus")
        }
        btCreateDiscountTicket.setOnClick {
            startActivity<AddCouponActivity>("KEY_COUPON_TYPE" to "discount")
        }
        btCreateMoneyTicket.setOnClick {
            startActivity<AddCouponActivity>("KEY_COUPON_TYPE" to "voucher")
        }
    }

}
