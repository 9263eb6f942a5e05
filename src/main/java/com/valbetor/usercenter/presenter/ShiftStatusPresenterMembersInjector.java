/*
 * Writes the given UserCenterApi into the userService field of a ShiftStatusPresenter built by
 * ShiftStatusPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ShiftStatusPresenterMembersInjector {

  public static void injectMembers(ShiftStatusPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
