package com.valbetor.goodscenter.factories;

import com.valbetor.goodscenter.api2.GoodsApi;
import d.b_2;

public final class OrderInjector implements b_2<ProductSelectPresenter> {
    /**
     * Overwrites goodsService without checking, so a null settings is stored as is.
     */
    public static void injectSettings(ProductSelectPresenter productSelectPresenter ,GoodsApi settings){

        productSelectPresenter.goodsService = settings;
    }

}
