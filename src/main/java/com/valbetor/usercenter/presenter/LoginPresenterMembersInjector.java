/*
 * Writes the given UserCenterApi into the userService field of a LoginPresenter built by
 * LoginPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class LoginPresenterMembersInjector {

  public static void injectMembers(LoginPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
