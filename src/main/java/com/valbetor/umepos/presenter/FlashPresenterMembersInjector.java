/*
 * Assigns the retail service to an AppUpdatePresenter. AppComponent calls the static setter after
 * the base presenter fields are set, while injectMembers takes the service from its provider.
 */
package com.valbetor.umepos.presenter;

import com.valbetor.umepos.service.RetailService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlashPresenterMembersInjector implements MembersInjector<AppUpdatePresenter> {
  private final Provider<RetailService> appDataProvider;

  public FlashPresenterMembersInjector(Provider<RetailService> appDataProvider) {
    this.appDataProvider = appDataProvider;
  }

  @Override
  public void injectMembers(AppUpdatePresenter instance) {
    injectAppData(instance, appDataProvider.get());
  }

  public static void injectAppData(AppUpdatePresenter instance,
      RetailService appData) {
    instance.retailService = appData;
  }
}
