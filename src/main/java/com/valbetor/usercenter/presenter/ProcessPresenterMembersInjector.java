/*
 * Writes the given UserCenterApi into the userService field of a ProcessPresenter built by
 * ProcessPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ProcessPresenterMembersInjector {

  public static void injectMembers(ProcessPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
