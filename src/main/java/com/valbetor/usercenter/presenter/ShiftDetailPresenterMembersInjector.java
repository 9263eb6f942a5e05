/*
 * Writes the given UserCenterApi into the userService field of a ShiftDetailPresenter built by
 * ShiftDetailPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ShiftDetailPresenterMembersInjector {

  public static void injectMembers(ShiftDetailPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
