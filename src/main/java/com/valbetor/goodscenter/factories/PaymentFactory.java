package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class PaymentFactory implements b_2<UnitPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since PaymentInjector sets
     * goodsService.
     */
    public static UnitPresenter create() {
        return new UnitPresenter();
    }
}
