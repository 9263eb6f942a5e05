/*
 * Creates a new StockServiceImpl on every call, either through get() or through the static method,
 * which needs no factory instance.
 */
package com.valbetor.stockcenter.network;

import dagger.internal.Factory;

public final class StockApiClientFactory implements Factory<StockServiceImpl> {
  @Override
  public StockServiceImpl get() {
    return new StockServiceImpl();
  }

  public static StockServiceImpl newStockServiceImpl() {
    return new StockServiceImpl();
  }
}
