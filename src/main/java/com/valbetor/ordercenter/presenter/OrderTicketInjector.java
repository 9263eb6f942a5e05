/*
 * Gives an OrderListPresenter3 from OrderTicketFactory its OrderApi by writing its orderService
 * field directly.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderTicketInjector {
    public static void inject(OrderListPresenter3 instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
