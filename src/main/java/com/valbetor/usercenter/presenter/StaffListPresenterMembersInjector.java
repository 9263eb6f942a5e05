/*
 * Writes the given UserCenterApi into the userService field of a StaffListPresenter built by
 * StaffListPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class StaffListPresenterMembersInjector {

  public static void injectMembers(StaffListPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
