package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class UserFactory implements b_2<BrandPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since UserInjector sets
     * goodsService.
     */
    public static BrandPresenter create() {
        return new BrandPresenter();
    }
}
