/*
 * Writes the given OrderApi into an AfterSaleOrderPresenter's orderService field, replacing any
 * earlier value.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderAccountInjector {
    public static void inject(AfterSaleOrderPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
