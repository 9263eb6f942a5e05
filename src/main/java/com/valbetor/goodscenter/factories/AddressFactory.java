package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class AddressFactory implements b_2<CategoryPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since AddressInjector sets
     * goodsService.
     */
    public static CategoryPresenter create() {
        return new CategoryPresenter();
    }
}
