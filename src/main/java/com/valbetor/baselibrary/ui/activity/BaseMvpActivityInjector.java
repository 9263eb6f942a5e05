/*
 * Sets the presenter field of a BaseMvpActivity: each injectMembers call takes a new get() from
 * the presenter provider and passes it to the static injectPresenter, which assigns the field and
 * can also be used directly.
 */
package com.valbetor.baselibrary.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseMvpActivityInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpActivity<T>> {
  private final Provider<T> presenterProvider;

  public BaseMvpActivityInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpActivity<T> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <T extends BasePresenter<?>> void injectPresenter(BaseMvpActivity<T> instance,
      T param) {
    instance.presenter = param;
  }
}
