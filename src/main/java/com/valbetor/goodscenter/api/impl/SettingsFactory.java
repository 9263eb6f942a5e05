package com.valbetor.goodscenter.api.impl;

import d.c.b_2;

public final class SettingsFactory implements b_2<GoodsApiImpl> {
    /**
     * Returns a new GoodsApiImpl per call; its repository is set only through
     * SettingsInjector.injectConfig.
     */
    public static GoodsApiImpl create() {
        return new GoodsApiImpl();
    }
}
