package com.valbetor.baselibrary.ui.activity;

import com.valbetor.baselibrary.mvp.BasePresenter;

public final class BaseTakePhotoActivityInjector<T extends BasePresenter<?>> implements d.b_2<BaseTakePhotoActivity<T>> {
  public static <T extends BasePresenter<?>> void injectPresenter(BaseTakePhotoActivity<T> instance,
      T param) {
    instance.presenter = param;
  }
}
