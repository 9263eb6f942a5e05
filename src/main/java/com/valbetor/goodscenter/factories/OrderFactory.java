/*
 * Dagger factory whose get() delegates to create(), so every call returns a new
 * ProductSelectPresenter whose fields are not yet set.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class OrderFactory implements Factory<ProductSelectPresenter> {
    @Override
    public ProductSelectPresenter get() {
        return create();
    }

    public static ProductSelectPresenter create() {
        return new ProductSelectPresenter();
    }
}
