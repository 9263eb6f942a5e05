/*
 * Sets a DiscussPresenter's orderService to the given OrderApi once OrderVoucherFactory has built
 * the presenter.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderVoucherInjector {
    public static void inject(DiscussPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
