/*
 * A Dagger module that binds the StockService interface to its StockServiceImpl implementation.
 */
package com.valbetor.stockcenter.module

import com.valbetor.stockcenter.network.StockServiceImpl
import com.valbetor.stockcenter.service.StockService
import dagger.Module
import dagger.Provides

@Module
class StockServiceModule {

    @Provides
    fun provideStockService(stockServiceImp: StockServiceImpl):StockService{
        return stockServiceImp
    }
}
