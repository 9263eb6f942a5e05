package com.valbetor.ordercenter.presenter;

public final class OrderTicketFactory {
    /**
     * Returns a new OrderListPresenter3 per call; OrderTicketInjector sets its orderService.
     */
    public static OrderListPresenter3 create() {
        return new OrderListPresenter3();
    }
}
