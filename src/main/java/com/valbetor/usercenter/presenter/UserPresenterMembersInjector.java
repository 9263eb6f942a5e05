/*
 * Writes the given UserCenterApi into the userService field of a UserPresenter built by
 * UserPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class UserPresenterMembersInjector {

  public static void injectMembers(UserPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
