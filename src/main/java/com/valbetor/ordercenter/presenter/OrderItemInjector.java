/*
 * Writes the given OrderApi into a PayOrderPresenter's orderService field, replacing its earlier
 * value.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderItemInjector {
    public static void inject(PayOrderPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
