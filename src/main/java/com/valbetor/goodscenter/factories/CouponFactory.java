package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class CouponFactory implements b_2<ScanPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since CouponInjector sets
     * goodsService.
     */
    public static ScanPresenter create() {
        return new ScanPresenter();
    }
}
