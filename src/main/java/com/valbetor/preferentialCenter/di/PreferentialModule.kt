/*
 * Dagger module that binds the PreferentialService interface to PreferentialServiceImpl as a
 * singleton, so injected presenters receive that implementation.
 */
package com.valbetor.preferentialCenter.di

import com.valbetor.preferentialCenter.service.PreferentialService
import com.valbetor.preferentialCenter.di.data.PreferentialServiceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PreferentialModule {

    @Provides
    @Singleton
    fun providePreferentialService(preferentialServiceImp: PreferentialServiceImpl): PreferentialService = preferentialServiceImp

}
