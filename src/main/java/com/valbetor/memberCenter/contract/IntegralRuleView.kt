package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.IntegralRuleInfo

/**
 * showIntegralRule reports a loaded rule; onIntegralRuleSaved reports a successful save.
 */
interface IntegralRuleView:BaseView {
    fun showIntegralRule(integralRuleInfo: IntegralRuleInfo)
    fun onIntegralRuleSaved()
}
