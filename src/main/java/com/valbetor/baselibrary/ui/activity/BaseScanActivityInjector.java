package com.valbetor.baselibrary.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

public final class BaseScanActivityInjector<T extends BasePresenter<?>> implements d.b_2<BaseScanActivity<T>> {
  public static <T extends BasePresenter<?>> void injectPresenter(BaseScanActivity<T> instance,
      T param) {
    instance.presenter = param;
  }
}
