package com.valbetor.usercenter.remote.impl;

import com.valbetor.usercenter.remote2.UserCenterApiImpl;

/**
 * Builds a bare UserCenterApiImpl; UserCenterApiImplMembersInjector sets its repository afterwards.
 */
public final class UserCenterApiImplFactory {

  public static UserCenterApiImpl create() {
    return new UserCenterApiImpl();
  }
}
