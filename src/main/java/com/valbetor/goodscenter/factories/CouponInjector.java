package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class CouponInjector implements b_2<ScanPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(ScanPresenter couponPresenter, GoodsApi settings) {
        couponPresenter.goodsService = settings;
    }
}
