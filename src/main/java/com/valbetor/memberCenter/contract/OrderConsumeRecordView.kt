/*
 * Single callback delivering OrderConsumeRecordData, the type that
 * MemberService.getOrderConsumeRecords emits.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.OrderConsumeRecordData

interface OrderConsumeRecordView:BaseView {
    fun showOrderConsumeRecords(orderConsumeRecordData:OrderConsumeRecordData)
}
