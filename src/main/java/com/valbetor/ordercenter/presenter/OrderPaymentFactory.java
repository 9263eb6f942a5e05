package com.valbetor.ordercenter.presenter;

public final class OrderPaymentFactory {
    /**
     * Returns a new OrderListPresenter per call; OrderPaymentInjector sets its orderService.
     */
    public static OrderListPresenter create() {
        return new OrderListPresenter();
    }
}
