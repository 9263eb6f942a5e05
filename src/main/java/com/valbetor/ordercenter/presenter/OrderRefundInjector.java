/*
 * Assigns the given OrderApi to the orderService field of a CommonOrderPresenter made by
 * OrderRefundFactory.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderRefundInjector {
    public static void inject(CommonOrderPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
