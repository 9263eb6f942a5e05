package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class ConfigFactory implements b_2<ProductEditPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since ConfigInjector sets
     * goodsService.
     */
    public static ProductEditPresenter create() {
        return new ProductEditPresenter();
    }
}
