/*
 * Sets a UserCenterApiImpl's repository to a remote.UserCenterApi, a different type from the api2
 * UserCenterApi that UserServiceModule returns.
 */
package com.valbetor.usercenter.remote.impl;

import com.valbetor.usercenter.remote.UserCenterApi;
import com.valbetor.usercenter.remote2.UserCenterApiImpl;

public final class UserCenterApiImplMembersInjector {

  public static void injectMembers(UserCenterApiImpl instance, UserCenterApi repository) {
    instance.repository = repository;
  }
}
