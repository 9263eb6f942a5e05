/*
 * Dagger factory whose get() delegates to create(), so every call returns a new
 * ProductEditPresenter with no fields set yet.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<ProductEditPresenter> {
    @Override
    public ProductEditPresenter get() {
        return create();
    }

    public static ProductEditPresenter create() {
        return new ProductEditPresenter();
    }
}
