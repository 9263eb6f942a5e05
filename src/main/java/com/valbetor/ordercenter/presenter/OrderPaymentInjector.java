/*
 * Gives an OrderListPresenter from OrderPaymentFactory its OrderApi by writing its orderService
 * field directly.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderPaymentInjector {
    public static void inject(OrderListPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
