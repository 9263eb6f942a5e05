/*
 * Builds a new StockPresenter on each call; the static form creates one without holding this
 * factory.
 */
package com.valbetor.stockcenter.presenter;

import dagger.internal.Factory;

public final class StockPresenterFactory implements Factory<StockPresenter> {
  @Override
  public StockPresenter get() {
    return new StockPresenter();
  }

  public static StockPresenter newStockPresenter() {
    return new StockPresenter();
  }
}
