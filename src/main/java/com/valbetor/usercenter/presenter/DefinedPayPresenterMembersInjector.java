/*
 * Writes the given UserCenterApi into the userService field of a DefinedPayPresenter built by
 * DefinedPayPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class DefinedPayPresenterMembersInjector {

  public static void injectMembers(DefinedPayPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
