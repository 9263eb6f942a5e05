/*
 * Sets goodsService on an existing ProductEditPresenter, taking one GoodsApi from the provider for
 * each injectMembers call; whether instances share it depends on the provider.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class ConfigInjector implements MembersInjector<ProductEditPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public ConfigInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(ProductEditPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, callable without a Provider.
     */
    public static void injectSettings(ProductEditPresenter productEditPresenter, GoodsApi settings) {
        productEditPresenter.goodsService = settings;
    }
}
