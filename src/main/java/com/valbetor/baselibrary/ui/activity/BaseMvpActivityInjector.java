package com.valbetor.baselibrary.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

public final class BaseMvpActivityInjector<T extends BasePresenter<?>> implements d.b_2<BaseMvpActivity<T>> {
  public static <T extends BasePresenter<?>> void injectPresenter(BaseMvpActivity<T> instance,
      T param) {
    instance.presenter = param;
  }
}
