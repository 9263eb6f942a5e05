/*
 * Single callback delivering RechargeRecordData, the type that MemberService.getRechargeRecords
 * emits, to the view.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.RechargeRecordData

interface RechargeRecordView:BaseView {
    fun showRechargeRecords(rechargeRecordData:RechargeRecordData)
}
