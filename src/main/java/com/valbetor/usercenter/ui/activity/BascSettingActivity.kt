/*
 * Lets the user view and toggle three shop-wide switches: stock sale, coupon expiry reminder and
 * voice reminder. initData asks CommonSetPresenter for the current config, and showCommonSetConfig
 * sets the switch states from it. Each switch change sends a CommonSetReq with only its own field
 * set to on or off through saveCommonSet. When the package permission check fails, the coupon
 * switch is disabled.
 */
package com.valbetor.usercenter.ui.activity

import android.annotation.SuppressLint
import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.widgets.SwitchButton
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.CommonSetReq
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.CommonSetPresenter
import com.valbetor.usercenter.view.CommonSetConfigView
import kotlinx.android.synthetic.main.activity_base_setting.*

class BascSettingActivity : BaseMvpActivity<CommonSetPresenter>(), CommonSetConfigView {

    override fun getLayoutId(): Int {
        return R.layout.activity_base_setting
    }

    override fun initParams() {
        // Builds the Dagger component, injects the presenter and registers this activity as its
        // view; both must be done before initData calls the presenter.
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    @SuppressLint("ShowToast")
    override fun initData() {
        presenter.loadCommonSet()


    }


    @SuppressLint("ShowToast")
    override fun initView() {

        // Without the coupon-expiry package permission, the coupon switch is disabled and tapping
        // the row only shows a no-permission toast.
        if (!AppUtils.checkPackagePermission("UMEPOS_COUPON_EXPIRE_REMIND", false)) {
            cmvCouponRemind.setRightSwitchBtnEnable(false)

            cmvCouponRemind.setOnClick {
                Toast.makeText(this, getString(com.valbetor.baselibrary.R.string.your_package_have_no_permission), Toast.LENGTH_SHORT).show()
            }
        }

        ImmersionBar.setTitleBar(this, headerBar)
        cmvFuStockSale.setSwitchListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkedView: SwitchButton, isChecked: Boolean) {

                // A fresh request is built for each change, and only this switch's field is set on
                // it.
                val commonSetReq = CommonSetReq()
                commonSetReq.stockSaleSwitch = if (isChecked) "on" else "off"
                presenter.saveCommonSet(commonSetReq)
            }
        })
        cmvCouponRemind.setSwitchListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkedView: SwitchButton, isChecked: Boolean) {
                val commonSetReq = CommonSetReq()
                commonSetReq.couponWarnSwitch = if (isChecked) "on" else "off"
                presenter.saveCommonSet(commonSetReq)
            }
        })
        cmvInvoiceRemind.setSwitchListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkedView: SwitchButton, isChecked: Boolean) {
                val commonSetReq = CommonSetReq()
                commonSetReq.voiceRemindSwitch = if (isChecked) "on" else "off"
                presenter.saveCommonSet(commonSetReq)
            }
        })
    }


    override fun showCommonSetConfig(commonSetConfigInfo: CommonSetConfigInfo) {
        // Only the exact string on turns a switch on; any other value, such as off, shows it off.
        cmvFuStockSale.setRightSwitchBtnStatus(commonSetConfigInfo.stockSaleSwitch == "on")
        cmvCouponRemind.setRightSwitchBtnStatus(commonSetConfigInfo.couponWarnSwitch == "on")
        cmvInvoiceRemind.setRightSwitchBtnStatus(commonSetConfigInfo.voiceRemindSwitch == "on")
    }

}
