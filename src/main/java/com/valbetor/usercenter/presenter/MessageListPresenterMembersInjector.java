/*
 * Writes the given UserCenterApi into the userService field of a MessageListPresenter built by
 * MessageListPresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class MessageListPresenterMembersInjector {

  public static void injectMembers(MessageListPresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
