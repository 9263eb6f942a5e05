/*
 * Binds GoodsApi to GoodsApiImpl, which Dagger builds itself, so every injected goodsService
 * receives that implementation.
 */
package com.valbetor.goodscenter.module

import com.valbetor.goodscenter.api2.GoodsApi
import com.valbetor.goodscenter.api.impl.GoodsApiImpl
import dagger.Module
import dagger.Provides

@Module
class GoodsServiceModule {

    @Provides
    fun provideGoodsService(goodsServiceImp: GoodsApiImpl): GoodsApi {
        return goodsServiceImp
    }
}
