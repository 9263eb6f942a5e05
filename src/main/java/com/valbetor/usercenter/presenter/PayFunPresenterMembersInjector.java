/*
 * Writes the given UserCenterApi into the userService field of a PayFunPresenter built by
 * PayFunPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class PayFunPresenterMembersInjector {

  public static void injectMembers(PayFunPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
