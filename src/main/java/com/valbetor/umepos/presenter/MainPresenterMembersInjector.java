/*
 * Assigns the retail service to a SettingsPresenter. AppComponent calls the static setter
 * directly, and injectMembers fetches a fresh value from its provider each time.
 */
package com.valbetor.umepos.presenter;

import com.valbetor.umepos.service.RetailService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenterMembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<RetailService> appDataProvider;

  public MainPresenterMembersInjector(Provider<RetailService> appDataProvider) {
    this.appDataProvider = appDataProvider;
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    injectAppData(instance, appDataProvider.get());
  }

  public static void injectAppData(SettingsPresenter instance, RetailService appData) {
    instance.retailService = appData;
  }
}
