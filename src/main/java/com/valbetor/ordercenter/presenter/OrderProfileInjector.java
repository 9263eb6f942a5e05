/*
 * Assigns the given OrderApi to the orderService field of a ModifyLogisticsPresenter made by
 * OrderProfileFactory.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderProfileInjector {
    public static void inject(ModifyLogisticsPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
