/*
 * Sets goodsService on an existing CategoryPresenter, taking one GoodsApi from the provider per
 * injectMembers call; whether presenters share it depends on that provider.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class AddressInjector implements MembersInjector<CategoryPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public AddressInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(CategoryPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, usable without a Provider.
     */
    public static void injectSettings(CategoryPresenter addressPresenter, GoodsApi settings){
        addressPresenter.goodsService = settings;
    }
}
