/*
 * Sets goodsService on an existing ProductListPresenter, fetching a GoodsApi from the provider on
 * each injectMembers call; sharing depends on what that provider returns.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class CartInjector implements MembersInjector<ProductListPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public CartInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(ProductListPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, callable without a Provider.
     */
    public static void injectSettings(ProductListPresenter productListPresenter, GoodsApi settings) {
        productListPresenter.goodsService = settings;
    }
}
