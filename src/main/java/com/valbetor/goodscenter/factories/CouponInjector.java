/*
 * Sets goodsService on an existing ScanPresenter, fetching a GoodsApi from the provider per
 * injectMembers call; sharing depends on that provider.
 */
package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import javax.inject.Provider;

import dagger.MembersInjector;

public final class CouponInjector implements MembersInjector<ScanPresenter> {
    private final Provider<GoodsApi> settingsProvider;

    public CouponInjector(Provider<GoodsApi> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(ScanPresenter instance) {
        injectSettings(instance, settingsProvider.get());
    }

    /**
     * Direct field write with no null check, callable without a Provider.
     */
    public static void injectSettings(ScanPresenter couponPresenter, GoodsApi settings) {
        couponPresenter.goodsService = settings;
    }
}
