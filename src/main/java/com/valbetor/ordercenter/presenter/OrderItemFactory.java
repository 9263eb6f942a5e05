package com.valbetor.ordercenter.presenter;

public final class OrderItemFactory {
    /**
     * Returns a new PayOrderPresenter per call; OrderItemInjector sets its orderService.
     */
    public static PayOrderPresenter create() {
        return new PayOrderPresenter();
    }
}
