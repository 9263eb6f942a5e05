/*
 * Hosts the coupon management screen: a tab strip over a ViewPager of coupon lists. initParams
 * injects the presenter through the Dagger component and attaches this activity as its view.
 * initView passes the status strings to CouponPagerAdapter and binds the tab strip to the pager.
 * The header's right button logs a report event and then opens CreateCouponActivity.
 */
package com.valbetor.preferentialCenter.ui.activity

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.preferentialCenter.R
import com.valbetor.preferentialCenter.di.component.DaggerPreferentialCenterComponent
import com.valbetor.preferentialCenter.di.PreferentialModule
import com.valbetor.preferentialCenter.di.presenter.PreferentialPresenter
import com.valbetor.preferentialCenter.presenter.view.PreferentialView
import com.valbetor.preferentialCenter.ui.adapter.CouponPagerAdapter
import kotlinx.android.synthetic.main.activity_manage_coupon.*
import org.jetbrains.anko.startActivity

class ManageCouponActivity : BaseMvpActivity<PreferentialPresenter>(),
    PreferentialView {

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_coupon
    }

    override fun initParams() {
        DaggerPreferentialCenterComponent.builder().baseComponent(activityComponent)
            .moduleRef(
                PreferentialModule()
            ).build().inject(this)
        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // These resource strings are the status list handed to the pager adapter, together with
        // the support fragment manager.
        val couponStatus = resources.getStringArray(R.array.couponStatus)

        mViewPage.adapter = CouponPagerAdapter(
            supportFragmentManager,
            couponStatus
        )
        // The tab strip is bound only after the adapter has been assigned to the pager.
        mTableLayout.setViewPager(mViewPage)
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                // The analytics event is logged before navigation, so each tap is recorded whether
                // or not the next screen opens.
                DataReportUtils.getInstanceLazy().logEvent("Click_setcoupon")
                startActivity<CreateCouponActivity>()
            }

        })
    }


}
