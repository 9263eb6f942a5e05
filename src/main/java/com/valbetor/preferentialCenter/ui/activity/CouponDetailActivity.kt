/*
 * Shows the details of a single coupon received in the launching intent and lets the user abandon
 * it. initParams injects the presenter through the Dagger component and attaches this activity as
 * its view; this must happen before any presenter call. initView reads the coupon and fills each
 * row from it. It also wires the abandon button to presenter.invalidateCoupon. When the presenter
 * reports success through onCouponInvalidated, the screen shows a toast, returns result code 224
 * to its caller and closes.
 */
package com.valbetor.preferentialCenter.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.roundTo2Decimals
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.preferentialCenter.R
import com.valbetor.preferentialCenter.di.component.DaggerPreferentialCenterComponent
import com.valbetor.preferentialCenter.di.PreferentialModule
import com.valbetor.preferentialCenter.di.presenter.CouponDetailPresenter
import com.valbetor.preferentialCenter.presenter.view.CouponDetailView
import kotlinx.android.synthetic.main.activity_coupon_detail.*

class CouponDetailActivity : BaseMvpActivity<CouponDetailPresenter>(), CouponDetailView {

    // Kept as a field so the abandon click handler can read the coupon id after initView has
    // finished.
    private var couponInfo: CouponInfo? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_detail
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
        // The extra must be present: casting a null extra to the non-null CouponInfo type throws.
        couponInfo = intent.getSerializableExtra("KEY_COUPON_INFO") as CouponInfo
        couponInfo?.apply {
            cmvIssueCount.setRightTvValue("${this.issuedQuantity}")
            cmvDrawCount.setRightTvValue("${this.receiveQuantity}")
            cmvUseCount.setRightTvValue("${this.usedQuantity}")
            cmvName.setRightTvValue(this.couponName)
            // This value is shown as is for every type except "discount", which overwrites it on
            // the next lines.
            cmvCouponValue.setRightTvValue("${discountValue.trimTrailingZeros()}")
            if (couponType == "discount") {
                // For a discount the stored value is scaled by 0.1 (85 becomes 8.5), then rounded,
                // trimmed and given the discount suffix.
                cmvCouponValue.setRightTvValue("${discountValue.times(0.1).roundTo2Decimals().trimTrailingZeros()}" + getString(R.string.zhe_str))
            }
            if (couponType == "voucher") {
                cmvUseCondition.visibility = View.GONE
            }

            cmvStartTime.setRightTvValue("$validStartTime")
            cmvEndTime.setRightTvValue("$validEndTime")
            // A null platform leaves the row's default text; any non-null value other than "all"
            // shows the shop label.
            if (issuedPlatform != null) {
                cmvPlatform.setRightTvValue(getString(if (issuedPlatform == "all") R.string.all_plate_form else R.string.umeShop))
            }
            if (receiveType != null)
                cmvDrawType.setRightTvValue(getString(if (receiveType == "all") R.string.all_person else R.string.shop_member))
            cmvUseCondition.setRightTvValue(
                String.format(
                    getString(R.string.man_can_use),
                    useByAttainAmount.trimTrailingZeros()
                )
            )
            // If no product ids are set, or the scope is not "specify", the row shows all products
            // with no arrow and no click handler.
            if (TextUtils.isEmpty(productUseIds) || productUseType != "specify") {
                mmvApplyProducts.setRightValue(getString(R.string.all_products))
                mmvApplyProducts.setArrowGone(true)
            } else {
                // The count is the number of comma-separated ids, so "3,7,9" shows 3.
                mmvApplyProducts.setRightValue("${this.productUseIds.split(",").size}${getString(R.string.ticket_goodsnum_lable)}")
                mmvApplyProducts.setOnClick {
                    // Opens the product chooser in show mode, preloaded with the same id string.
                    ARouter.getInstance().build("/goodsCenter6/chooseProducts")
                        .withBoolean("KEY_FOR_SHOW", true)
                        .withString("KEY_PRO_IDS", this.productUseIds)
                        .navigation()
                }
            }
            // A per-person quantity of 0 is shown as unlimited rather than as "0".
            if (peopleReceiveQuantity == 0)
                cmvLimitCount.setRightTvValue(getString(R.string.no_limite))
            else
                cmvLimitCount.setRightTvValue("$peopleReceiveQuantity${getString(R.string.zhang_str)}")
            tvUseDescribe.text = remark
            // Coupons that are already invalid or have finished running cannot be abandoned, so
            // the button is hidden.
            if (this.couponStatus == "invalid" || this.runStatus == "end")
                btAbandon.visibility = View.GONE
        }
        btAbandon.setOnClick {
            // The `!!` throws if the coupon or its id is null.
            presenter.invalidateCoupon(couponInfo?.couponId!!)
        }
    }

    // The presenter calls this after a successful invalidation; result code 224 tells the caller
    // the coupon changed.
    override fun onCouponInvalidated() {
        val toast = Toast.makeText(this, getString(R.string.abandon_success), Toast.LENGTH_SHORT)
        toast.show()
        setResult(224)
        finish()
    }


}
