/*
 * Supplies AddCouponPresenter objects: get() and the static create() each return a new instance
 * with no dependencies set.
 */
package com.valbetor.preferentialCenter.di.presenter;

import dagger.internal.Factory;

public final class CouponPresenterFactory implements Factory<AddCouponPresenter> {
    @Override
    public AddCouponPresenter get() {
        return new AddCouponPresenter();
    }

    public static AddCouponPresenter create() {
        return new AddCouponPresenter();
    }
}
