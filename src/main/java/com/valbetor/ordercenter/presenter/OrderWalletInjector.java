/*
 * Sets a LinkOrderPresenter's orderService to the given OrderApi once OrderWalletFactory has built
 * the presenter.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderWalletInjector {
    public static void inject(LinkOrderPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
