/*
 * Supplies PreferentialPresenter objects: get() and the static create() each return a new instance
 * with no dependencies set, for the component to fill.
 */
package com.valbetor.preferentialCenter.di.presenter;

import dagger.internal.Factory;

public final class CouponManagePresenterFactory implements Factory<PreferentialPresenter> {
    @Override
    public PreferentialPresenter get() {
        return new PreferentialPresenter();
    }

    public static PreferentialPresenter create() {
        return new PreferentialPresenter();
    }
}
