package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class OrderFactory implements b_2<ProductSelectPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since OrderInjector sets
     * goodsService.
     */
    public static ProductSelectPresenter create() {
        return new ProductSelectPresenter();
    }
}
