/*
 * Writes the given OrderApi into a CreateOrderPresenter's orderService field, replacing any
 * earlier value.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderCouponInjector {
    public static void inject(CreateOrderPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
