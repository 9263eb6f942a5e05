package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class CartInjector implements b_2<ProductListPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(ProductListPresenter productListPresenter, GoodsApi settings) {
        productListPresenter.goodsService = settings;
    }
}
