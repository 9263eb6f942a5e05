package com.valbetor.baselibrary.ui.activity;

public final class BaseActivityInjector implements d.b_2<BaseActivity> {
  public static void injectBar(BaseActivity instance, com.gyf.barlibrary.d_2 param) {
    instance.immersionBar = param;
  }
}
