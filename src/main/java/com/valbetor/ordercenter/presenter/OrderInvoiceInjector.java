/*
 * Completes a CashPayPresenter by assigning the given OrderApi to its orderService field.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderInvoiceInjector {
    public static void inject(CashPayPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
