/*
 * Sets a SendProductPresenter's orderService to the given OrderApi once OrderLineFactory has built
 * the presenter.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderLineInjector {
    public static void inject(SendProductPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
