/*
 * Supplies OrderServiceImpl objects: get() and the static create() each build a new instance per
 * call and inject none of its fields.
 */
package com.valbetor.ordercenter.di.factory;

import dagger.internal.Factory;

public final class PayActivityPresenterFactory implements Factory<OrderServiceImpl> {
    @Override
    public OrderServiceImpl get() {
        return new OrderServiceImpl();
    }

    public static OrderServiceImpl create() {
        return new OrderServiceImpl();
    }
}
