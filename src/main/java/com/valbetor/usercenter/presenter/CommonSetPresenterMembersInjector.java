/*
 * Writes the given UserCenterApi into the userService field of a CommonSetPresenter built by
 * CommonSetPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class CommonSetPresenterMembersInjector {

  public static void injectMembers(CommonSetPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
