/*
 * Writes the given UserCenterApi into the userService field of a RoleListPresenter built by
 * RoleListPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class RoleListPresenterMembersInjector {

  public static void injectMembers(RoleListPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
