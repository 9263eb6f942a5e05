package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class CartFactory implements b_2<ProductListPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since CartInjector sets
     * goodsService.
     */
    public static ProductListPresenter create() {
        return new ProductListPresenter();
    }
}
