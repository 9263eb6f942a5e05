/*
 * Writes the given UserCenterApi into the userService field of a RolePresenter built by
 * RolePresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class RolePresenterMembersInjector {

  public static void injectMembers(RolePresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
