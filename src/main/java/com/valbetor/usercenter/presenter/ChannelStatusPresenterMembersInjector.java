/*
 * Writes the given UserCenterApi into the userService field of a ChannelStatusPresenter built by
 * ChannelStatusPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class ChannelStatusPresenterMembersInjector {

  public static void injectMembers(ChannelStatusPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
