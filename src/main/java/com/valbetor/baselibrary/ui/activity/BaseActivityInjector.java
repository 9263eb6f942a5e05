/*
 * Fills the immersionBar field of a BaseActivity: injectMembers takes one ImmersionBar from the
 * provider per call and hands it to the static injectBar, which only assigns that field and can
 * also be called directly.
 */
package com.valbetor.baselibrary.ui.activity;

import com.gyf.barlibrary.ImmersionBar;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseActivityInjector implements MembersInjector<BaseActivity> {
  private final Provider<ImmersionBar> immersionBarProvider;

  public BaseActivityInjector(Provider<ImmersionBar> immersionBarProvider) {
    this.immersionBarProvider = immersionBarProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectBar(instance, immersionBarProvider.get());
  }

  public static void injectBar(BaseActivity instance, com.gyf.barlibrary.ImmersionBar param) {
    instance.immersionBar = param;
  }
}
