/*
 * Loads the merchant's points rules into an edit form and saves the edited values back. initData
 * requests the rules with the merchant id stored under SP_MERID. showIntegralRule keeps the
 * returned object and fills the fields. Save writes the field values into that same object and
 * passes it to saveIntegralRule. Save does nothing until the rules have loaded, and
 * onIntegralRuleSaved confirms with a toast and closes the screen.
 */
package com.valbetor.memberCenter.ui.activity

import android.text.Editable
import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.IntegralInnerRule
import com.valbetor.memberCenter.data.protocol.IntegralRuleInfo
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.IntegralRulePresenter
import com.valbetor.memberCenter.contract.IntegralRuleView
import kotlinx.android.synthetic.main.activity_integral_rules.*

class IntegralRuleActivity : BaseMvpActivity<IntegralRulePresenter>(), IntegralRuleView {

    private lateinit var integralRuleInfo: IntegralRuleInfo

    override fun getLayoutId(): Int = R.layout.activity_integral_rules

    override fun initParams() {
        DaggerActivityInjector
            .builder()
            .appComponent(activityComponent)
            .memberModule(ServiceModule())
            .build()
            .inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadIntegralRule(PreferenceUtils.instance.getStringOrEmpty("SP_MERID"))
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        btSave.setOnClick {
            // Stops a Save tap made before showIntegralRule has run, when reading the lateinit
            // field would throw.
            if (!::integralRuleInfo.isInitialized) return@setOnClick
            val perRecharge = etPerRecharge.text.toString()
            val rechargeIntegral = etRechargeIntegral.text.toString()
            val perConsume = etPerConsume.text.toString()
            val consumeIntegral = etConsumeIntegral.text.toString()
            val cardDonate = etCardDonate.text.toString()
            val integralMoney = etIntegralMoney.text.toString()
            val most = etMost.text.toString()
            // Only non-empty fields change the loaded rules. A non-empty amount replaces the
            // recharge rule with a fresh IntegralInnerRule, so with the gift field empty its
            // giftIntegral is the IntegralInnerRule default, not the loaded value.
            if (perRecharge.isNotEmpty()) {
                integralRuleInfo.rechargeRule = IntegralInnerRule()
                // The integer fields take digits only (number input), as toInt needs.
                integralRuleInfo.rechargeRule!!.amountQuantity = perRecharge.toInt()
                if (rechargeIntegral.isNotEmpty()) {
                    integralRuleInfo.rechargeRule!!.giftIntegral = rechargeIntegral.toInt()
                }
            }

            // Same pattern for consumption: e.g. amount 100 with an empty gift field gives a new
            // consume rule with amountQuantity 100 and the default gift.
            if (perConsume.isNotEmpty()) {
                integralRuleInfo.consumeRule = IntegralInnerRule()
                integralRuleInfo.consumeRule!!.amountQuantity = perConsume.toInt()
                if (consumeIntegral.isNotEmpty()) {
                    integralRuleInfo.consumeRule?.giftIntegral = consumeIntegral.toInt()
                }
            }

            if (cardDonate.isNotEmpty()) {
                integralRuleInfo.cardGift = cardDonate.toInt()
            }

            if (integralMoney.isNotEmpty()) {
                integralRuleInfo.deductIntegral = integralMoney.toInt()
            }

            if (most.isNotEmpty()) {
                // Parsed as Double, so a decimal such as 0.5 is accepted here, unlike the integer
                // fields above.
                integralRuleInfo.deductPercentage = most.toDouble()
            }

            // The whole object is sent, including the fields that kept their loaded values.
            presenter.saveIntegralRule(integralRuleInfo)
        }
    }

    override fun showIntegralRule(integralRuleInfo: IntegralRuleInfo) {
        this.integralRuleInfo = integralRuleInfo
        // A missing recharge or consume rule leaves its two fields as they were, while the three
        // scalar fields below are always set.
        integralRuleInfo.rechargeRule?.let {
            etPerRecharge.setText(Editable.Factory.getInstance().newEditable(it.amountQuantity.toString()))
            etRechargeIntegral.setText(Editable.Factory.getInstance().newEditable(it.giftIntegral.toString()))
        }
        integralRuleInfo.consumeRule?.let {
            etPerConsume.setText(Editable.Factory.getInstance().newEditable(it.amountQuantity.toString()))
            etConsumeIntegral.setText(Editable.Factory.getInstance().newEditable(it.giftIntegral.toString()))
        }
        etCardDonate.setText(Editable.Factory.getInstance().newEditable(integralRuleInfo.cardGift.toString()))
        etIntegralMoney.setText(Editable.Factory.getInstance().newEditable(integralRuleInfo.deductIntegral.toString()))
        // deductPercentage is a Double, so the field shows e.g. 50.0 rather than 50.
        etMost.setText(Editable.Factory.getInstance().newEditable(integralRuleInfo.deductPercentage.toString()))
    }

    // Shows the success toast and closes this screen.
    override fun onIntegralRuleSaved() {
        Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show()
        finish()
    }
}
