/*
 * Completes a BasicOrderPresenter by assigning the given OrderApi to its orderService field.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderAddressInjector {
    public static void inject(BasicOrderPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
