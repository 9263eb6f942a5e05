/*
 * Dagger factory whose get() delegates to create(), returning a new BrandPresenter with no fields
 * set on every call.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class UserFactory implements Factory<BrandPresenter> {
    @Override
    public BrandPresenter get() {
        return create();
    }

    public static BrandPresenter create() {
        return new BrandPresenter();
    }
}
