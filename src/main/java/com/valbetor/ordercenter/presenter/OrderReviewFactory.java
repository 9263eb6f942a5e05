package com.valbetor.ordercenter.presenter;

public final class OrderReviewFactory {
    /**
     * Returns a new OrderListPresenter2 per call; OrderReviewInjector sets its orderService.
     */
    public static OrderListPresenter2 create() {
        return new OrderListPresenter2();
    }
}
