/*
 * Completes an AfterSaleOrderListPresenter by assigning the given OrderApi to its orderService
 * field.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderContactInjector {
    public static void inject(AfterSaleOrderListPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
