/*
 * Writes the given OrderApi into a PayOrderPresenter2's orderService field, replacing its earlier
 * value.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderCatalogInjector {
    public static void inject(PayOrderPresenter2 instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
