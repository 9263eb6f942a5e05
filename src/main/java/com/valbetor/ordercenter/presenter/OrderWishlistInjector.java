/*
 * Sets a ZeroSetPresenter's orderService to the given OrderApi once OrderWishlistFactory has built
 * the presenter.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderWishlistInjector {
    public static void inject(ZeroSetPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
