/*
 * Gives an OrderListPresenter2 from OrderReviewFactory its OrderApi by writing its orderService
 * field directly.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderReviewInjector {
    public static void inject(OrderListPresenter2 instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
