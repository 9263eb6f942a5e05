/*
 * Dagger factory whose get() delegates to create(), so every call returns a new CategoryPresenter
 * with no fields set yet.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class AddressFactory implements Factory<CategoryPresenter> {
    @Override
    public CategoryPresenter get() {
        return create();
    }

    public static CategoryPresenter create() {
        return new CategoryPresenter();
    }
}
