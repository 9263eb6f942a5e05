/*
 * Supplies PreferentialServiceImpl objects: get() and the static create() each return a new
 * instance with no fields set. The preferential component fills them afterwards.
 */
package com.valbetor.preferentialCenter.di.data;

import dagger.internal.Factory;

public final class CouponDataSourceFactory implements Factory<PreferentialServiceImpl> {
    @Override
    public PreferentialServiceImpl get() {
        return new PreferentialServiceImpl();
    }

    public static PreferentialServiceImpl create() {
        return new PreferentialServiceImpl();
    }
}
