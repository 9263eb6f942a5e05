/*
 * Writes the given UserCenterApi into the userService field of a RolePermissionPresenter built by
 * RolePermissionPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class RolePermissionPresenterMembersInjector {

  public static void injectMembers(RolePermissionPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
