package com.valbetor.goodscenter.module;

import com.valbetor.goodscenter.api2.GoodsApi;
import com.valbetor.goodscenter.api.impl.GoodsApiImpl;
import d.c.b_2;
import d.c.d_2;

public final class GoodsProvidesModule implements b_2<GoodsApi> {
  /**
   * The result is taken from goodsApiImpl, not from bindGoodsApi, so the binding call matters only
   * for its side effects.
   */
  public static GoodsApi provideGoodsCenter(
      GoodsServiceModule goodsServiceModule, GoodsApiImpl goodsApiImpl) {
    // The bound implementation itself is handed out after the module call.
    goodsServiceModule.bindGoodsApi(goodsApiImpl);
    return d_2.a(
        goodsApiImpl,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
