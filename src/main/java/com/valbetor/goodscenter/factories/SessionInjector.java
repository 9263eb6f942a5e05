package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class SessionInjector implements b_2<TempleProductPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(TempleProductPresenter templeProductPresenter, GoodsApi settings) {
        templeProductPresenter.goodsService = settings;
    }
}
