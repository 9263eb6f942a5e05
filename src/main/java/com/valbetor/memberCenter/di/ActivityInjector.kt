/*
 * Declares one inject overload for each of fifteen member-center screens, so whatever implements
 * it can fill the @Inject fields of any of those activities. The overload is chosen by the
 * argument's static type, so a caller must pass the concrete activity class, not a shared base
 * type.
 */
package com.valbetor.memberCenter.di

import com.valbetor.memberCenter.ui.activity.AddMemberFirstActivity
import com.valbetor.memberCenter.ui.activity.ChooseManyMemberActivity
import com.valbetor.memberCenter.ui.activity.ChooseMemberActivity
import com.valbetor.memberCenter.ui.activity.ConsumeRecordActivity
import com.valbetor.memberCenter.ui.activity.IntegralRuleActivity
import com.valbetor.memberCenter.ui.activity.ManageMemberActivity
import com.valbetor.memberCenter.ui.activity.ManageMemberGradeActivity
import com.valbetor.memberCenter.ui.activity.MemberDetailActivity
import com.valbetor.memberCenter.ui.activity.ModifyMemberActivity
import com.valbetor.memberCenter.ui.activity.ModifyMemberGradeActivity
import com.valbetor.memberCenter.ui.activity.MsgSendAllActivity
import com.valbetor.memberCenter.ui.activity.OpenMerVipActivity
import com.valbetor.memberCenter.ui.activity.OrderConsumeRecordActivity
import com.valbetor.memberCenter.ui.activity.RechargeRecordActivity
import com.valbetor.memberCenter.ui.activity.ScanMemberActivity

/**
 * An activity with no overload here cannot be passed to inject at all, so each new screen that
 * needs injected fields needs its own line.
 */
interface ActivityInjector {
    fun inject(activity: ModifyMemberActivity)
    fun inject(activity: AddMemberFirstActivity)
    fun inject(activity: MemberDetailActivity)
    fun inject(activity: ScanMemberActivity)
    fun inject(activity: ModifyMemberGradeActivity)
    fun inject(activity: MsgSendAllActivity)
    fun inject(activity: ChooseMemberActivity)
    fun inject(activity: ChooseManyMemberActivity)
    fun inject(activity: IntegralRuleActivity)
    fun inject(activity: RechargeRecordActivity)
    fun inject(activity: ConsumeRecordActivity)
    fun inject(activity: OrderConsumeRecordActivity)
    fun inject(activity: ManageMemberGradeActivity)
    fun inject(activity: OpenMerVipActivity)
    fun inject(activity: ManageMemberActivity)
}
