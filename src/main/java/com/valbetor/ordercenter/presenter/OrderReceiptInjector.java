/*
 * Sets a PayPresenter's orderService to the given OrderApi once OrderReceiptFactory has built the
 * presenter.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderReceiptInjector {
    public static void inject(PayPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
