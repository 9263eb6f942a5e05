/*
 * Dagger factory whose get() delegates to create(), returning a new ScanPresenter with no fields
 * set on every call.
 */
package com.valbetor.goodscenter.factories;

import dagger.internal.Factory;

public final class CouponFactory implements Factory<ScanPresenter> {
    @Override
    public ScanPresenter get() {
        return create();
    }

    public static ScanPresenter create() {
        return new ScanPresenter();
    }
}
