/*
 * Sets the goodsRepository field on an already constructed GoodsApiImpl, asking the provider for a
 * repository on each injectMembers call.
 */
package com.valbetor.goodscenter.api.impl;

import com.valbetor.goodscenter.repository.GoodsRepository;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsInjector implements MembersInjector<GoodsApiImpl> {
  private final Provider<GoodsRepository> goodsRepositoryProvider;

  public SettingsInjector(Provider<GoodsRepository> goodsRepositoryProvider) {
    this.goodsRepositoryProvider = goodsRepositoryProvider;
  }

  @Override
  public void injectMembers(GoodsApiImpl instance) {
    injectConfig(instance, goodsRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check; the static form lets a caller inject a repository
   * without building this injector or a Provider.
   */
  public static void injectConfig(GoodsApiImpl user,GoodsRepository goodsRepository) {
    user.goodsRepository = goodsRepository;
  }
}
