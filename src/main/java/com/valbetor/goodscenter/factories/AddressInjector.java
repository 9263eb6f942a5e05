package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class AddressInjector implements b_2<CategoryPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(CategoryPresenter addressPresenter, GoodsApi settings){
        addressPresenter.goodsService = settings;
    }
}
