/*
 * Writes the given UserCenterApi into the userService field of a StaffPresenter built by
 * StaffPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class StaffPresenterMembersInjector {

  public static void injectMembers(StaffPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
