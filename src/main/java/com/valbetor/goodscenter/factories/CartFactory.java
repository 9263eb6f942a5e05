/*
 * Dagger factory whose get() delegates to create(), so every call returns a new
 * ProductListPresenter with no fields set yet.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class CartFactory implements Factory<ProductListPresenter> {
    @Override
    public ProductListPresenter get() {
        return create();
    }

    public static ProductListPresenter create() {
        return new ProductListPresenter();
    }
}
