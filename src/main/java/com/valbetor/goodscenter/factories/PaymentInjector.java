package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class PaymentInjector implements b_2<UnitPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(UnitPresenter paymentPresenter,GoodsApi settings) {
        paymentPresenter.goodsService = settings;
    }
}
