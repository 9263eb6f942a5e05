/*
 * Assigns the given OrderApi to the orderService field of an OrderHandlePresenter made by
 * OrderShipmentFactory.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderShipmentInjector {
    public static void inject(OrderHandlePresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
