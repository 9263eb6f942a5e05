package com.valbetor.ordercenter.presenter;

public final class OrderShipmentFactory {
    /**
     * Returns a new OrderHandlePresenter per call; OrderShipmentInjector sets its orderService.
     */
    public static OrderHandlePresenter create() {
        return new OrderHandlePresenter();
    }
}
