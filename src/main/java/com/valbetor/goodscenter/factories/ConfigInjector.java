package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class ConfigInjector implements b_2<ProductEditPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(ProductEditPresenter productEditPresenter, GoodsApi settings) {
        productEditPresenter.goodsService = settings;
    }
}
