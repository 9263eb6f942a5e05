package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.IntegralRuleInfo

/**
 * hideProgress is separate from showIntegralRule, so a caller must end progress itself.
 */
interface IntegralRuleView:BaseView {
    fun showIntegralRule(integralRuleInfo: IntegralRuleInfo)
    fun hideProgress()
}
