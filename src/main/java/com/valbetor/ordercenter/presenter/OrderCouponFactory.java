package com.valbetor.ordercenter.presenter;

public final class OrderCouponFactory {
    /**
     * Returns a new CreateOrderPresenter per call; OrderCouponInjector sets its orderService.
     */
    public static CreateOrderPresenter create() {
        return new CreateOrderPresenter();
    }
}
