package com.valbetor.goodscenter.factories;

import d.c.b_2;

public final class SessionFactory implements b_2<TempleProductPresenter> {
    /**
     * Returns a new instance per call; nothing is injected here, since SessionInjector sets
     * goodsService.
     */
    public static TempleProductPresenter create() {
        return new TempleProductPresenter();
    }
}
