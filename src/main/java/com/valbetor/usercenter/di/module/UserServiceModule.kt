/*
 * Binds UserCenterApi by returning the UserCenterApiImpl it is given, unchanged, so requests for
 * the interface get that implementation.
 */
package com.valbetor.usercenter.di.module

import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.remote2.UserCenterApiImpl
import dagger.Module
import dagger.Provides

@Module
class UserServiceModule{
    @Provides
    fun provideUserService(service: UserCenterApiImpl): UserCenterApi {
        return service
    }
}
