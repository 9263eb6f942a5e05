/*
 * Supplies ManageCouponPresenter objects: get() and the static create() each return a new instance
 * with no dependencies set. The preferential component injects them afterwards.
 */
package com.valbetor.preferentialCenter.di.presenter;

import dagger.internal.Factory;

public final class CouponDetailPresenterFactory implements Factory<ManageCouponPresenter> {
    @Override
    public ManageCouponPresenter get() {
        return new ManageCouponPresenter();
    }

    public static ManageCouponPresenter create() {
        return new ManageCouponPresenter();
    }
}
