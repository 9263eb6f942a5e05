/*
 * Assigns the given OrderApi to the orderService field of an AfterSaleDetailPresenter made by
 * OrderNoteFactory.
 */
package com.valbetor.ordercenter.presenter;

import com.valbetor.ordercenter.service.OrderApi;

public final class OrderNoteInjector {
    public static void inject(AfterSaleDetailPresenter instance, OrderApi orderService) {
        instance.orderService = orderService;
    }
}
