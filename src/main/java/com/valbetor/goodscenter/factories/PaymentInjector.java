/*
 * Sets goodsService on an existing UnitPresenter, fetching a GoodsApi from the provider per
 * injectMembers call; sharing depends on that provider.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class PaymentInjector implements MembersInjector<UnitPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public PaymentInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(UnitPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, callable without a Provider.
     */
    public static void injectSettings(UnitPresenter paymentPresenter,GoodsApi settings) {
        paymentPresenter.goodsService = settings;
    }
}
