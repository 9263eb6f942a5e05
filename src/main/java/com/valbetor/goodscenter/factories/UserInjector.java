package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class UserInjector implements b_2<BrandPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(BrandPresenter brandPresenter, GoodsApi settings){
        brandPresenter.goodsService = settings;
    }
}
