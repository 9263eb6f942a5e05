/*
 * Fills a BasePresenter's lifecycleProvider and context fields from two providers; injectMembers
 * fetches one value from each and hands them to the static setters, which can also be called
 * directly with ready values.
 */
package com.valbetor.baselibrary.mvp;

import android.content.Context;

import com.valbetor.baselibrary.mvp.view.BaseView;
import com.trello.rxlifecycle.LifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BasePresenterMembersInjector<T extends BaseView> implements MembersInjector<BasePresenter<T>> {

  private final Provider<LifecycleProvider<?>> lifecycleProviderProvider;

  private final Provider<Context> contextProvider;

  public BasePresenterMembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProviderProvider, Provider<Context> contextProvider) {
    this.lifecycleProviderProvider = lifecycleProviderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // The lifecycle provider is set before the context; each injectMembers call asks both
    // providers again, so this injector keeps no value itself.
    injectLifecycleProvider(instance, lifecycleProviderProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static <T extends BaseView> void injectLifecycleProvider(
      BasePresenter<T> instance, LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  public static <T extends BaseView> void injectContext(BasePresenter<T> instance, Context context) {
    instance.context = context;
  }

}
