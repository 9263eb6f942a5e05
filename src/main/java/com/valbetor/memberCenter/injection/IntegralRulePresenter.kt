/*
 * Reads and saves a merchant's points rules through MemberService. loadIntegralRule fetches the
 * IntegralRuleInfo for the given merId and shows it; saveIntegralRule sends an edited
 * IntegralRuleInfo back and only signals completion. The two calls share nothing but the injected
 * service, so a caller that wants the saved values on screen must load again after
 * onIntegralRuleSaved.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.IntegralRuleView
import com.valbetor.memberCenter.data.protocol.IntegralRuleInfo
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

class IntegralRulePresenter: BasePresenter<IntegralRuleView>() {
    /**
     * Must be injected before either method is called, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService

    //获取会员积分规则
    fun loadIntegralRule(merId: String) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<IntegralRuleInfo>(view){
            override fun onNext(t: IntegralRuleInfo) {
                super.onNext(t)

                view.showIntegralRule(t)
            }

        }

        // The merId comes from the caller, so an empty or wrong id is sent as given.
        memberService.getIntegralRule(merId = merId)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

    //保存会员积分规则
    fun saveIntegralRule(integralRuleInfo: IntegralRuleInfo) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<String>(view){
            // On a successful save the view is only told that it saved; the returned string is
            // dropped.
            override fun onNext(t: String) {
                super.onNext(t)

                view.onIntegralRuleSaved()
            }

        }

        // Both methods return early without any callback when the network check fails, so the view
        // gets neither a result nor a saved signal.
        memberService.saveIntegralRule(integralRuleInfo)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }
}
