/*
 * Sets the presenter field of a BaseScanActivity: injectMembers pulls one presenter from the
 * provider per call and routes it through the static injectPresenter, which only performs the
 * assignment and can be called directly.
 */
package com.valbetor.baselibrary.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseScanActivityInjector<T extends BasePresenter<?>> implements MembersInjector<BaseScanActivity<T>> {
  private final Provider<T> presenterProvider;

  public BaseScanActivityInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseScanActivity<T> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <T extends BasePresenter<?>> void injectPresenter(BaseScanActivity<T> instance,
      T param) {
    instance.presenter = param;
  }
}
