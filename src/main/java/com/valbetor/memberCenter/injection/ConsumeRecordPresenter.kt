/*
 * Loads a member's order consumption records: the caller's MemberConsumeRecordReq goes to
 * getOrderConsumeRecords unchanged, and the OrderConsumeRecordData it emits goes to
 * showOrderConsumeRecords. If checkNetworkAndRefresh returns false, nothing is requested and the
 * view gets no callback from this call.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.memberCenter.contract.OrderConsumeRecordView
import com.valbetor.memberCenter.data.protocol.MemberConsumeRecordReq
import com.valbetor.memberCenter.data.protocol.OrderConsumeRecordData
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员门店订单消费记录presenter
 */
class ConsumeRecordPresenter:BasePresenter<OrderConsumeRecordView>() {
    /**
     * Must be injected before loadConsumeRecords runs, or the lateinit access throws.
     */
    @Inject
    lateinit var memberService: MemberService
    //获取订单消费记录
    fun loadConsumeRecords(memberConsumeRecordReq: MemberConsumeRecordReq) {

        //首先检查网络是否可用
        if (!checkNetworkAndRefresh())  return

        //执行请求
        val  subscriber = object: ViewSubscriber<OrderConsumeRecordData>(view){
            // super.onNext is called before the view is updated, so the base subscriber's own
            // handling of each value comes first.
            override fun onNext(t: OrderConsumeRecordData) {
                super.onNext(t)

                 view.showOrderConsumeRecords(t)
            }

        }

        memberService.getOrderConsumeRecords(memberConsumeRecordReq)
                .executeWithLifecycle(subscriber,lifecycleProvider)

    }

}
