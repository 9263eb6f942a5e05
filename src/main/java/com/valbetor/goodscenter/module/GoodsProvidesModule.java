package com.valbetor.goodscenter.module;

import com.valbetor.goodscenter.api2.GoodsApi;
import com.valbetor.goodscenter.api.impl.GoodsApiImpl;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsProvidesModule implements Factory<GoodsApi> {
  private final GoodsServiceModule module;

  private final Provider<GoodsApiImpl> goodsApiImplProvider;

  public GoodsProvidesModule(GoodsServiceModule module, Provider<GoodsApiImpl> goodsApiImplProvider) {
    this.module = module;
    this.goodsApiImplProvider = goodsApiImplProvider;
  }

  @Override
  public GoodsApi get() {
    return provideGoodsCenter(module, goodsApiImplProvider.get());
  }

  /**
   * The result is taken from goodsApiImpl, not from provideGoodsService, so the binding call matters only
   * for its side effects.
   */
  public static GoodsApi provideGoodsCenter(
      GoodsServiceModule goodsServiceModule, GoodsApiImpl goodsApiImpl) {
    // The bound implementation itself is handed out after the module call.
    goodsServiceModule.provideGoodsService(goodsApiImpl);
    return Preconditions.checkNotNull(
        goodsApiImpl,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
