/*
 * Supplies StockService to the Dagger graph: get() passes the stored module and StockServiceImpl
 * to the static provideStockData, which a component may also call without an instance. The
 * implementation object itself is returned as the service.
 */
package com.valbetor.stockcenter.module;

import com.valbetor.stockcenter.service.StockService;
import com.valbetor.stockcenter.network.StockServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockDataProvider implements Factory<StockService> {
  private final StockServiceModule module;

  private final StockServiceImpl getStockDataProvider;

  public StockDataProvider(StockServiceModule module, StockServiceImpl getStockDataProvider) {
    this.module = module;
    this.getStockDataProvider = getStockDataProvider;
  }

  @Override
  public StockService get() {
    return provideStockData(module, getStockDataProvider);
  }

  /** Hands the implementation to {@link StockServiceModule#provideStockService(StockServiceImpl)} and returns it. */
  public static StockService provideStockData(StockServiceModule instance, StockServiceImpl stockData) {
    instance.provideStockService(stockData);
    // Runs only after the module call, so a null implementation reaches the module first; this
    // line then throws NullPointerException with the message.
    Preconditions.checkNotNull(stockData, "Cannot return null from a non-@Nullable @Provides method");
    return (StockService) stockData;
  }
}
