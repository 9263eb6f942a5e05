/*
 * Writes the given UserCenterApi into the userService field of a ShiftListPresenter built by
 * ShiftListPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ShiftListPresenterMembersInjector {

  public static void injectMembers(ShiftListPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
