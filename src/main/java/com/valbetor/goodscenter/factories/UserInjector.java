/*
 * Sets goodsService on an existing BrandPresenter, fetching a GoodsApi from the provider per
 * injectMembers call; sharing depends on that provider.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class UserInjector implements MembersInjector<BrandPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public UserInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(BrandPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, callable without a Provider.
     */
    public static void injectSettings(BrandPresenter brandPresenter, GoodsApi settings){
        brandPresenter.goodsService = settings;
    }
}
