/*
 * Writes the given UserCenterApi into the userService field of a ShiftDailyPresenter built by
 * ShiftDailyPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ShiftDailyPresenterMembersInjector {

  public static void injectMembers(ShiftDailyPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
