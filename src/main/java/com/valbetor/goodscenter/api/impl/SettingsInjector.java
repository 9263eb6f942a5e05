package com.valbetor.goodscenter.api.impl;

import com.valbetor.goodscenter.repository.GoodsRepository;
import d.b_2;

public final class SettingsInjector implements b_2<GoodsApiImpl> {
  /**
   * Replaces repository on the given instance without checking, so a null is stored as is.
   */
  public static void injectConfig(GoodsApiImpl user,GoodsRepository goodsRepository) {
    user.repository = goodsRepository;
  }
}
