/*
 * Sets goodsService on an existing TempleProductPresenter, taking one GoodsApi from the provider
 * for each injectMembers call; whether instances share it depends on the provider.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class SessionInjector implements MembersInjector<TempleProductPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public SessionInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(TempleProductPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, callable without a Provider.
     */
    public static void injectSettings(TempleProductPresenter templeProductPresenter, GoodsApi settings) {
        templeProductPresenter.goodsService = settings;
    }
}
