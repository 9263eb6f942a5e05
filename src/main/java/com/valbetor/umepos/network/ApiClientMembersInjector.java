/*
 * Sets the repository field of a constructed RetailServiceImpl. injectMembers asks the provider
 * each time, while AppComponent calls the static setter directly with a new RetailRepository.
 */
package com.valbetor.umepos.network;

import com.valbetor.umepos.repository.RetailRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiClientMembersInjector implements MembersInjector<RetailServiceImpl> {
  private final Provider<RetailRepository> apiServiceProvider;

  public ApiClientMembersInjector(Provider<RetailRepository> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(RetailServiceImpl instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(RetailServiceImpl instance, RetailRepository apiService) {
    // Overwrites any repository set earlier.
    instance.retailRespository = apiService;
  }
}
