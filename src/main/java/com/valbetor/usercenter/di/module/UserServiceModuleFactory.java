/*
 * Whatever provideUserService returns is the UserCenterApi callers receive; create adds no checks
 * or caching of its own.
 */
package com.valbetor.usercenter.di.module;

import com.valbetor.usercenter.api2.UserCenterApi;
import com.valbetor.usercenter.remote2.UserCenterApiImpl;

/**
 * Hands the implementation to UserServiceModule.provideUserService.
 */
public final class UserServiceModuleFactory {

  public static UserCenterApi create(UserServiceModule module, UserCenterApiImpl service) {
    return module.provideUserService(service);
  }
}
