/*
 * Writes the given UserCenterApi into the userService field of a StaffModifyPresenter built by
 * StaffModifyPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class StaffModifyPresenterMembersInjector {

  public static void injectMembers(StaffModifyPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
