/*
 * Sets the presenter field of a BaseTakePhotoActivity: injectMembers asks the provider for one
 * presenter on every call and passes it to the static injectPresenter, which does the single field
 * assignment and may be called on its own.
 */
package com.valbetor.baselibrary.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseTakePhotoActivityInjector<T extends BasePresenter<?>> implements MembersInjector<BaseTakePhotoActivity<T>> {
  private final Provider<T> presenterProvider;

  public BaseTakePhotoActivityInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseTakePhotoActivity<T> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <T extends BasePresenter<?>> void injectPresenter(BaseTakePhotoActivity<T> instance,
      T param) {
    instance.presenter = param;
  }
}
