/*
 * Binds OrderApi to OrderServiceImpl, so every injected OrderApi field receives an
 * OrderServiceImpl that Dagger constructs.
 */
package com.valbetor.ordercenter.module

import com.valbetor.ordercenter.service.OrderApi
import com.valbetor.ordercenter.di.factory.OrderServiceImpl
import dagger.Module
import dagger.Provides

@Module
class OrderServiceModule {
    @Provides
    fun provideOrderService(orderService: OrderServiceImpl): OrderApi {
        return orderService
    }
}
