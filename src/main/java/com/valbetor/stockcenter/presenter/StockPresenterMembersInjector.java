/*
 * Sets the service field on a StockPresenter after construction: injectMembers fetches a
 * StockService from the provider each time and passes it to the static setter, which overwrites
 * any earlier value.
 */
package com.valbetor.stockcenter.presenter;

import com.valbetor.stockcenter.service.StockService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockPresenterMembersInjector implements MembersInjector<StockPresenter> {
  private final Provider<StockService> stockServiceProvider;

  public StockPresenterMembersInjector(Provider<StockService> stockServiceProvider) {
    this.stockServiceProvider = stockServiceProvider;
  }

  @Override
  public void injectMembers(StockPresenter instance) {
    injectStockData(instance, stockServiceProvider.get());
  }

  public static void injectStockData(StockPresenter instance, StockService stockData) {
    instance.stockService = stockData;
  }
}
