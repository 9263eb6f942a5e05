/*
 * Shows one member's detail, looked up by the id that the member list puts in the intent. initView
 * reads memberId and initData asks the presenter to load that member. showMemberInfo stores the
 * result and fills the views. Clicks open the recharge and consumption records or the edit screen.
 * onActivityResult reloads the member or closes this screen, depending on the result code the edit
 * screen returns.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.contract.MemberInfoView
import com.valbetor.memberCenter.injection.MemberByMobilePresenter
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import kotlinx.android.synthetic.main.activity_member_detail.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import java.io.Serializable

/** 会员信息详情页面 */
class MemberDetailActivity : BaseMvpActivity<MemberByMobilePresenter>(), MemberInfoView, View.OnClickListener {
    /**
     * Set only in showMemberInfo. The edit screen does not open until the detail has loaded.
     */
    private lateinit var memberInfo: MemberInfo
    /**
     * Empty until initView reads the intent extra; loadMemberById relies on initView having run
     * first.
     */
    private var memberId: String = ""

    override fun getLayoutId() = R.layout.activity_member_detail
    override fun initParams() {
        DaggerActivityInjector
                .builder()
                .appComponent(activityComponent)
                .memberModule(ServiceModule())
                .build()
                .inject(this)
        mPresenter.setView(this)
    }

    override fun initData() {
        // Asks for the member whose id came from the list screen, and the result arrives in
        // showMemberInfo.
        mPresenter.loadMemberById(memberId)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        memberId = intent.getStringExtra("KEY_MEMBER_ID")
        mLeftIv.setOnClick(this)
        mRightIv.setOnClick(this)
        mmvTotalRechargeAmount.setOnClick(this)
        mmvOrderConsumeRecode.setOnClick(this)
    }

    /** 模型数据绑定到控件 */
    override fun showMemberInfo(memberInfo: MemberInfo) {
        this.memberInfo = memberInfo
        this.tvMemberName.text = memberInfo.userName
        this.tvMemberTel.text = memberInfo.mobileNumber
        // A missing grade or grade name shows as empty text.
        this.tvMemberGrade.text = memberInfo.memberGrade?.gradeName?.toString() ?: ""
        // The consumption count fills the placeholder in the consume_count string resource.
        val consumeCountText = getString(R.string.consume_count, memberInfo.consumeFrequency)
        this.tvConsumeCount.text = String.format(consumeCountText)
        this.tvIntegral.text = memberInfo.integral.trimTrailingZeros().toString()
        this.tvCoupon.text = memberInfo.usableCouponQuantity.toString()
        this.tvBalance.text = memberInfo.balance.trimTrailingZeros()
        this.mmvTotalRechargeAmount
            .setRightValue(memberInfo.rechargeAmount.formatNtdRounded())
        this.mmvTotalConsumeAmount.setRightValue(memberInfo.consumeAmount.formatNtdRounded())
        this.cmvRegisterTime.setRightTvValue(memberInfo.createTime)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mLeftIv.id                  -> this.finish()
            mmvTotalRechargeAmount.id   -> startActivity<RechargeRecordActivity>(
                    "KEY_MEMBER_ID" to memberId)
            mmvOrderConsumeRecode.id    -> startActivity<OrderConsumeRecordActivity>(
                    "KEY_MEMBER_ID" to memberId)
            // The edit screen opens only after the detail has loaded, so memberInfo is set when it
            // is passed on with request code 121.
            mRightIv.id                 -> if (::memberInfo.isInitialized) startActivityForResult<ModifyMemberActivity>(
                    121, "KEY_MEMBERINFO" to memberInfo as Serializable)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branches on the result code alone, not the request code.
        when (resultCode) {
            220 -> {
                // Result 220 reloads this member so the views show the edited data.
                mPresenter.loadMemberById(memberId)
            }
            221 -> {
                // Result 221 is passed back to the list screen, and this screen closes.
                setResult(221)
                finish()
            }
        }
    }
}
