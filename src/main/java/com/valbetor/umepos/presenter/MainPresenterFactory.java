/*
 * Returns a new SettingsPresenter on each call; AppComponent uses the static method when the main
 * activity is injected.
 */
package com.valbetor.umepos.presenter;

import dagger.internal.Factory;

public final class MainPresenterFactory implements Factory<SettingsPresenter> {
  @Override
  public SettingsPresenter get() {
    return new SettingsPresenter();
  }

  public static SettingsPresenter newMainPresenter() {
    return new SettingsPresenter();
  }
}
