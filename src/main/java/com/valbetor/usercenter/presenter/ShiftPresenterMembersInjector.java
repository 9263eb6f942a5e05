/*
 * Writes the given UserCenterApi into the userService field of a ShiftPresenter built by
 * ShiftPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ShiftPresenterMembersInjector {

  public static void injectMembers(ShiftPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
