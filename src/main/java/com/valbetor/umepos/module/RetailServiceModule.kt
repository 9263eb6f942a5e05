/*
 * Binds the RetailService interface to RetailServiceImpl so Dagger hands out the implementation
 * wherever the interface is injected.
 */
package com.valbetor.umepos.module

import com.valbetor.umepos.network.RetailServiceImpl
import com.valbetor.umepos.service.RetailService
import dagger.Module
import dagger.Provides

@Module
class RetailServiceModule() {

    @Provides
    fun provideRetailService(retailService: RetailServiceImpl): RetailService {
        return retailService
    }
}
