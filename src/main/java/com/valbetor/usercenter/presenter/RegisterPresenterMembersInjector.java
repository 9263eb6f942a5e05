/*
 * Writes the given UserCenterApi into the userService field of a RegisterPresenter built by
 * RegisterPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class RegisterPresenterMembersInjector {

  public static void injectMembers(RegisterPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
