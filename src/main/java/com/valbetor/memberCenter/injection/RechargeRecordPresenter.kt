/*
 * Loads a member's stored-value recharge records, using the same MemberConsumeRecordReq type as
 * the consumption record presenter, and passes the RechargeRecordData to showRechargeRecords.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.RechargeRecordView
import com.valbetor.memberCenter.data.protocol.MemberConsumeRecordReq
import com.valbetor.memberCenter.data.protocol.RechargeRecordData
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员储值记录presenter
 */
class RechargeRecordPresenter :BasePresenter<RechargeRecordView>() {
    /**
     * Must be injected before loadRechargeRecords runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService
    //获取储值记录
    fun loadRechargeRecords(memberConsumeRecordReq: MemberConsumeRecordReq) {

        //首先检查网络是否可用
        if (!checkNetwork())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<RechargeRecordData>(view){
            override fun onNext(t: RechargeRecordData) {
                super.onNext(t)

                view.showRechargeRecords(t)
            }

        }

        // The request object is forwarded unchanged, so any fields it carries are set by the
        // caller.
        memberService.getRechargeRecords(memberConsumeRecordReq)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

}
