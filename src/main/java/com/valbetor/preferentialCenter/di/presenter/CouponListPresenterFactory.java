/*
 * Supplies CouponDetailPresenter objects: get() and the static create() each return a new instance
 * with no dependencies set.
 */
package com.valbetor.preferentialCenter.di.presenter;

import dagger.internal.Factory;

public final class CouponListPresenterFactory implements Factory<CouponDetailPresenter> {
    @Override
    public CouponDetailPresenter get() {
        return new CouponDetailPresenter();
    }

    public static CouponDetailPresenter create() {
        return new CouponDetailPresenter();
    }
}
