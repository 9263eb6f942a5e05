/*
 * Dagger factory whose get() delegates to create(), returning a new UnitPresenter with no fields
 * set on every call.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class PaymentFactory implements Factory<UnitPresenter> {
    @Override
    public UnitPresenter get() {
        return create();
    }

    public static UnitPresenter create() {
        return new UnitPresenter();
    }
}
