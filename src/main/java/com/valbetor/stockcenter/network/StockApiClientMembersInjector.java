/*
 * Fills the repository field of an already constructed StockServiceImpl. injectMembers pulls a
 * repository from the provider on each call and hands it to the static setter, which can also be
 * called without an instance.
 */
package com.valbetor.stockcenter.network;

import com.valbetor.stockcenter.repository.StockRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockApiClientMembersInjector implements MembersInjector<StockServiceImpl> {
  private final Provider<StockRepository> apiServiceProvider;

  public StockApiClientMembersInjector(Provider<StockRepository> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(StockServiceImpl instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(StockServiceImpl instance, StockRepository apiService) {
    instance.stockRespository = apiService;
  }
}
