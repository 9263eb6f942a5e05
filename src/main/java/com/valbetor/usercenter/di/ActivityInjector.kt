/*
 * Lists the activities that can receive injection, with one inject overload for each activity
 * class. Kotlin chooses the overload from the static type of the argument at compile time. An
 * activity must therefore be passed as its own type to reach its own entry. An activity class with
 * no entry here has no overload to call.
 */
package com.valbetor.usercenter.di

import com.valbetor.usercenter.ui.activity.BascSettingActivity
import com.valbetor.usercenter.ui.activity.ChangePswActivity
import com.valbetor.usercenter.ui.activity.ChooseBankActivity
import com.valbetor.usercenter.ui.activity.ChooseStaffActivity
import com.valbetor.usercenter.ui.activity.CommitPayFunSuccessActivity
import com.valbetor.usercenter.ui.activity.CreateShopActivity
import com.valbetor.usercenter.ui.activity.DailyRecordActivity
import com.valbetor.usercenter.ui.activity.DayCheckActivity
import com.valbetor.usercenter.ui.activity.LoginActivity
import com.valbetor.usercenter.ui.activity.ManagePayWayActivity
import com.valbetor.usercenter.ui.activity.ManageRoleActivity
import com.valbetor.usercenter.ui.activity.ManageStaffActivity
import com.valbetor.usercenter.ui.activity.MessageListActivity
import com.valbetor.usercenter.ui.activity.MineActivity
import com.valbetor.usercenter.ui.activity.ModifyRoleActivity
import com.valbetor.usercenter.ui.activity.ModifyStaffActivity
import com.valbetor.usercenter.ui.activity.OpenPayFunActivity
import com.valbetor.usercenter.ui.activity.RegisterActivity
import com.valbetor.usercenter.ui.activity.RolePermissionsActivity
import com.valbetor.usercenter.ui.activity.SearchShiftActivity
import com.valbetor.usercenter.ui.activity.ShiftActivity
import com.valbetor.usercenter.ui.activity.ShiftRecordActivity
import com.valbetor.usercenter.ui.activity.VersionIntroduceActivity

/**
 * Each method takes one activity instance and returns nothing, so any effect lands on that
 * instance. How the injection is carried out is left entirely to whatever implements the
 * interface.
 */
interface ActivityInjector {
    fun inject(bascSettingActivity: BascSettingActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(mineActivity: MineActivity)
    fun inject(registerActivity: RegisterActivity)
    fun inject(dailyRecordActivity: DailyRecordActivity)
    fun inject(shiftActivity: ShiftActivity)
    fun inject(shiftRecordActivity: ShiftRecordActivity)
    fun inject(dayCheckActivity: DayCheckActivity)
    fun inject(payWayActivity: ManagePayWayActivity)
    fun inject(openPayFunActivity: OpenPayFunActivity)
    fun inject(commitPayFunSuccessActivity: CommitPayFunSuccessActivity)
    fun inject(versionIntroduceActivity: VersionIntroduceActivity)
    fun inject(modifyStaffActivity: ModifyStaffActivity)
    fun inject(manageStaffActivity: ManageStaffActivity)
    fun inject(searchShiftActivity: SearchShiftActivity)

    fun inject(manageRoleActivity: ManageRoleActivity)
    fun inject(modifyRoleActivity: ModifyRoleActivity)
    fun inject(changePswActivity: ChangePswActivity)
    fun inject(rolePermissionsActivity: RolePermissionsActivity)
    fun inject(chooseBankActivity: ChooseBankActivity)

    fun inject(messageListActivity: MessageListActivity)
    fun inject(chooseStaffActivity: ChooseStaffActivity)
    /**
     * Adding an activity means adding an overload with its exact class. A subclass of a listed
     * activity that lacks its own entry resolves to the supertype's overload, and only members
     * that overload knows about would be handled.
     */
    fun inject(createShopActivity: CreateShopActivity)
}
