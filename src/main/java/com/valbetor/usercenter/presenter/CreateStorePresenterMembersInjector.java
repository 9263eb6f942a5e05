/*
 * Writes the given UserCenterApi into the userService field of a CreateStorePresenter built by
 * CreateStorePresenterFactory.
 */
package com.valbetor.usercenter.presenter;

import com.valbetor.usercenter.api2.UserCenterApi;

public final class CreateStorePresenterMembersInjector {

  public static void injectMembers(CreateStorePresenter instance, UserCenterApi userService) {
    instance.userService = userService;
  }
}
