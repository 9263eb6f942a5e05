/*
 * Dagger factory whose get() delegates to create(), so each call returns a newly constructed
 * GoodsApiImpl.
 */
package com.valbetor.goodscenter.api.impl;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<GoodsApiImpl> {
    @Override
    public GoodsApiImpl get() {
        return create();
    }

    public static GoodsApiImpl create() {
        return new GoodsApiImpl();
    }
}
