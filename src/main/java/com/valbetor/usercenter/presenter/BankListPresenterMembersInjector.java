/*
 * Writes the given UserCenterApi into the userService field of a BankListPresenter built by
 * BankListPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class BankListPresenterMembersInjector {

  public static void injectMembers(BankListPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
