/*
 * Lets the user build a new coupon of one of three kinds (minus, voucher, or the default discount)
 * and send it through the injected presenter. initView reads the kind from the launching intent
 * and shows or hides the value fields to match. Clicks open date pickers, a per-person limit sheet
 * or a product chooser, and their results go into view text and into the startTime, endTime,
 * chosenProducts and chosenProIds fields. On save, onClick reads the views, validates them in a
 * fixed order, fills a CouponReq and calls addCoupon. The presenter reports back through
 * onCouponAdded, which logs an event and closes the screen.
 */
package com.valbetor.preferentialCenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.baselibrary.utils.DateUtils
import com.valbetor.preferentialCenter.R
import com.valbetor.preferentialCenter.data.protocol.CouponReq
import com.valbetor.preferentialCenter.di.PreferentialModule
import com.valbetor.preferentialCenter.di.component.DaggerPreferentialCenterComponent
import com.valbetor.preferentialCenter.di.presenter.AddCouponPresenter
import com.valbetor.preferentialCenter.presenter.view.AddCouponView
import kotlinx.android.synthetic.main.activity_add_coupon.*

class AddCouponActivity : BaseMvpActivity<AddCouponPresenter>(), AddCouponView, View.OnClickListener {
    /**
     * 开始时间戳
     */
    private var startTime: Long = 0
    /**
     * 结束时间戳
     */
    private var endTime: Long = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_add_coupon
    }

    override fun initParams() {
        // Injection has to come before setView, because the presenter used on the next line is the
        // one the component supplies.
        DaggerPreferentialCenterComponent.builder().baseComponent(activityComponent).moduleRef(PreferentialModule()).build().inject(this)
        mPresenter.setView(this)
    }

    /**
     * 代金券和减价券;折扣券
     */
    private var couponType: String = "discount"
    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // This extra decides couponType for the rest of the screen's life; any string other than
        // "minus" or "voucher" falls to the discount branch.
        couponType = intent.getStringExtra("KEY_COUPON_TYPE")
        when (couponType) {
            "minus" -> { //添加减价券
                tvDaJian.text = getString(R.string.jian_str)
                tvYuanZhe.text = getString(R.string.yuan_str)
                headerBar.setTitle(getString(R.string.create_sub_ticket))
                tvVoucherTip.visibility = View.GONE
            }
            "voucher" -> { //代金券
                // Voucher hides the second value field and the use-condition row and shows
                // cmvValue instead, so save reads the voucher amount from cmvValue rather than
                // etValueTwo.
                cmvValue.visibility = View.VISIBLE
                tvDaJian.visibility = View.GONE
                etValueTwo.visibility = View.GONE
                tvYuanZhe.visibility = View.GONE
                llUseCondition.visibility = View.GONE
                tvVoucherTip.visibility = View.VISIBLE
                headerBar.setTitle(getString(R.string.create_money_ticket))
            }
            else -> { //折扣券
                // Discount keeps the default layout and only adds the tips text; its rate is read
                // from etValueTwo on save.
                tvTips.visibility = View.VISIBLE
                tvVoucherTip.visibility = View.GONE
            }
        }
        // All five views are routed into onClick below, which dispatches on the view id.
        tvValidStartTime.setOnClick(this)
        tvValidEndTime.setOnClick(this)
        mmvApplyPros.setOnClick(this)
        mmvEveryOneLimit.setOnClick(this)
        btSave.setOnClick(this)
        // Checking the platform option is undone when the permission check returns false, so the
        // box stays checked only with that permission; save maps the checked state to
        // issuedPlatform.
        rbUmePass.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                if (!AppUtils.checkPackagePermission("UMEPOS_COUPON_SHOW_PLATFORM", true)){
                    rbUmePass.setChecked(false)
                }
            }
        }
        // Picking the all-person option without the permission re-selects the shop-member option,
        // so rbAllPerson stays unchecked and save does not set receiveType.
        rgDrawType.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == rbAllPerson.id) { 
                if (!AppUtils.checkPackagePermission("UMEPOS_COUPON_ALL_RECEIVE", true)){
                    rgDrawType.check(rbShopMember.id)
                }
            }
        }
    }

    private fun showPerPersonLimitSheet() {
        // Five choices in an action sheet, where position n writes the string of n + 1 to the row.
        // For example, position 2 stores "3", which save later parses with toInt into
        // peopleReceiveQuantity.
        val choosePS = AlertView(null, null, getString(R.string.cancel), null, arrayOf(getString(R.string.zhang1), getString(R.string.zhang2), getString(R.string.zhang3), getString(R.string.zhang4),
                getString(R.string.zhang5)), this, AlertView.Style.ActionSheet, OnItemClickListener { o, position ->
            when (position) {
                0 -> mmvEveryOneLimit.setRightValue("1")
                1 -> mmvEveryOneLimit.setRightValue("2")
                2 -> mmvEveryOneLimit.setRightValue("3")
                3 -> mmvEveryOneLimit.setRightValue("4")
                4 -> mmvEveryOneLimit.setRightValue("5")
            }
        })
        choosePS.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code, not the request code; 223 is the code handled as a returned
        // product selection.
        when (resultCode) {
            223 -> { //选择商品
                // The cast assumes the extra holds a list of ProductInfo, and that list replaces
                // the previous selection rather than adding to it.
                val result = data?.getSerializableExtra("KEY_CHOOSE_PRODUCT") as List<ProductInfo>
                chosenProducts.clear()
                chosenProducts.addAll(result)
                // Both builders put a comma before every entry, so ids 5 and 7 named Tea and Cake
                // give ",5,7" and ",Tea,Cake". substring(1) drops the leading comma so the row
                // shows "Tea,Cake", and an empty selection clears the row text.
                val stringBuilder = StringBuilder()
                chosenProIds.clear()
                chosenProducts.forEach {
                    chosenProIds.append(",${it.productId}")
                    stringBuilder.append(",${it.productName}")
                }
                if (stringBuilder.isNotEmpty()) {
                    mmvApplyPros.setRightValue(stringBuilder.toString().substring(1))
                } else {
                    mmvApplyPros.setRightValue("")
                }
            }
        }
    }

    /**
     * 已选择的商品
     */
    private val chosenProIds = StringBuilder()
    // Kept alongside chosenProIds so the current selection can be handed back to the chooser the
    // next time it opens.
    private val chosenProducts: MutableList<ProductInfo> = mutableListOf()
    override fun onClick(v: View?) {
        when (v?.id) {
            tvValidStartTime.id -> showDatePicker(true) //生效日期
            tvValidEndTime.id -> showDatePicker(false) //失效日期
            // Passes the current selection under KEY_CART_LIST and starts the chooser with request
            // code 124; its answer arrives in onActivityResult.
            mmvApplyPros.id -> ARouter.getInstance().build("/goodsCenter6/chooseProducts").withBoolean("KEY_FOR_SHOW",false).withObject("KEY_CART_LIST", chosenProducts).navigation(this, 124)
            mmvEveryOneLimit.id -> showPerPersonLimitSheet()
            btSave.id -> {
                // The local startTime and endTime below are the displayed date strings and shadow
                // the timestamp fields, which the range check reaches through this.
                val couponName = cmvName.rightEdTextValue
                val value = cmvValue.rightEdTextValue
                val startTime = tvValidStartTime.text.toString()
                val endTime = tvValidEndTime.text.toString()
                val issueValue = cmvIssueCount.rightEdTextValue
                val atLeastValue = etMan.getText().toString()
                val preferentialValue = etValueTwo.getText().toString()
                val applyPS = mmvApplyPros.getRightTextValue()
                val everyOneLimit = mmvEveryOneLimit.getRightTextValue()
                val useDescribe = etUseDescribe.getText().toString()
                // Checks run in this order and stop at the first failure with a toast, so nothing
                // is sent until every required field passes.
                if (couponName.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.pls_input_coupon_name), Toast.LENGTH_SHORT).show()
                    return
                }
                // Length is measured in bytes by AppUtils.getByteLength, and a name over 24 bytes
                // is rejected.
                if (AppUtils.getByteLength(couponName) > 24) {
                    Toast.makeText(this, getString(R.string.coupon_name_too_long), Toast.LENGTH_SHORT).show()
                    return
                }
                // Only vouchers need cmvValue; the other two kinds need etValueTwo, which is
                // checked below.
                if (couponType == "voucher" && value.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.pls_input_coupon_value), Toast.LENGTH_SHORT).show()
                    return
                }
                if (startTime.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.pls_start_time), Toast.LENGTH_SHORT).show()
                    return
                }
                if (endTime.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.pls_end_time), Toast.LENGTH_SHORT).show()
                    return
                }
                if (couponType != "voucher" && preferentialValue.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.pls_input_preferential_value), Toast.LENGTH_SHORT).show()
                    return
                }
                if (issueValue.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.pls_input_count), Toast.LENGTH_SHORT).show()
                    return
                }
                // Compares the millisecond timestamps the picker stored, so equal timestamps pass
                // and only an earlier end is refused.
                if (this.endTime < this.startTime){
                    Toast.makeText(this, getString(R.string.describe15), Toast.LENGTH_SHORT).show()
                    return
                }
                // The count is parsed as a double for this limit, so 10000 passes and 10001 is
                // refused; it is converted with toLong when the request is built.
                if (issueValue.toDouble() > 10000) {
                    Toast.makeText(this, getString(R.string.issue_value_cant_too_big), Toast.LENGTH_SHORT).show()
                    return
                }
                // The second argument is an empty string, and the type is the couponType chosen in
                // initView.
                val couponReq = CouponReq(couponName, "", issueValue.toLong(), startTime, endTime, couponType)
                // A checked platform box maps to "all", otherwise "umeshop".
                couponReq.issuedPlatform = if (rbUmePass.isChecked) { //全平台领取
                    "all"
                } else {    //仅本店会员领取
                    "umeshop"
                }
                if (rbAllPerson.isChecked) couponReq.receiveType = "all"
                // Each kind's value goes into the single discountValue field. The cap is 10000 for
                // minus and voucher and 100 for discount, so a discount of 85 passes while 120 is
                // refused. When a cap fails, return skips addCoupon, so the half-filled request is
                // dropped.
                if (couponType == "minus") {
                    couponReq.discountValue = preferentialValue.toDouble()
                    if (preferentialValue.toDouble() > 10000) {
                        Toast.makeText(this, getString(R.string.value_cant_too_big), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if (couponType == "discount") {
                    if (preferentialValue.toDouble() > 100) {
                        Toast.makeText(this, getString(R.string.describe9), Toast.LENGTH_SHORT).show()
                        return
                    }
                    couponReq.discountValue = preferentialValue.toDouble()
                }
                if (couponType == "voucher") {
                    couponReq.discountValue = value.toDouble()
                    if (value.toDouble() > 10000) {
                        Toast.makeText(this, getString(R.string.value_cant_too_big), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // Optional fields are copied only when filled; otherwise the request keeps
                // whatever CouponReq holds for them.
                if (atLeastValue.isNotEmpty()) {
                    couponReq.useByAttainAmount = atLeastValue.toDouble()
                }
                // A non-empty product row means a selection was made, so the id list without its
                // leading comma (",5,7" becomes "5,7") is sent with productUseType "specify".
                if (applyPS.isNotEmpty()) {
                    couponReq.productUseType = "specify"
                    couponReq.productUseIds = chosenProIds.toString().substring(1)
                }
                if (everyOneLimit.isNotEmpty()) {
                    couponReq.peopleReceiveQuantity = everyOneLimit.toInt()
                }
                if (useDescribe.isNotEmpty()) {
                    couponReq.remark = useDescribe
                }
                // The result comes back asynchronously through onCouponAdded.
                mPresenter.addCoupon(couponReq)
            }
        }
    }

    // Called by the presenter after a successful add.
    override fun onCouponAdded() {
        Toast.makeText(this, getString(R.string.add_success), Toast.LENGTH_SHORT).show()
        val bundle=Bundle()
        // The report renames minus to "fullcut" and logs voucher and discount as they are; the
        // issue count is reread from the view text.
        bundle.putString("couponType",if (couponType=="minus"){"fullcut"}else{couponType})
        bundle.putString("issueCount",cmvIssueCount.rightEdTextValue)
        DataReportUtils.getInstanceLazy().logEventWithBundle("Request_setcoupon",bundle)
        finish()
    }

    // isStart picks which text view and which timestamp field the chosen date fills.
    private fun showDatePicker(isStart:Boolean) {
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val format = "yyyy-MM-dd"
            val formatDate = DateUtils.formatDate(date, format)
            // The text and the timestamp are written together and only when formatting yields
            // text, so the shown date and the value used in the range check stay in step.
            if (!TextUtils.isEmpty(formatDate)) {
                if (isStart){
                    tvValidStartTime.text = formatDate
                    startTime = date.time
                }else{
                    tvValidEndTime.text = formatDate
                    endTime = date.time
                }
            }
        })
        //年月日时分秒的显示与否
        pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
        pvTime.setCancelText(getString(R.string.cancel))//取消按钮文字
        pvTime.setSubmitText(getString(R.string.confirm))//确认按钮文字
        // Six labels are supplied, but setType above shows only the year, month and day columns.
        pvTime.setLabel(getString(R.string.year_str), getString(R.string.month_str), getString(R.string.day_str2), getString(R.string.hour_str2), getString(R.string.minuter_str), getString(R.string.second_str))
        pvTime.isDialog(false)
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.text_dark))
        pvTime.setContentTextSize(20)
        pvTime.build().show()
    }
}
