/*
 * Returns a new AppUpdatePresenter on each call; AppComponent uses the static method when the
 * flash activity is injected.
 */
package com.valbetor.umepos.presenter;

import dagger.internal.Factory;

public final class FlashPresenterFactory implements Factory<AppUpdatePresenter> {
  @Override
  public AppUpdatePresenter get() {
    return new AppUpdatePresenter();
  }

  public static AppUpdatePresenter newFlashPresenter() {
    return new AppUpdatePresenter();
  }
}
