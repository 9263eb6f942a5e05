/*
 * Sets an MvpFragment's presenter field from a provider; injectMembers fetches the presenter and
 * hands it to the static injectPresenter, which callers can also use directly.
 */
package com.valbetor.baselibrary.base;

import com.valbetor.baselibrary.mvp.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PresenterMembersInjector<T extends BasePresenter<?>> implements MembersInjector<MvpFragment<T>> {

  private final Provider<T> presenterProvider;

  public PresenterMembersInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MvpFragment<T> instance) {
    // The provider is asked on each call, so whether fragments share a presenter depends on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <T extends BasePresenter<?>> void injectPresenter(MvpFragment<T> instance, T presenter) {
    instance.presenter = presenter;
  }
}
