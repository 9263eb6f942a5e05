package com.valbetor.ordercenter.presenter;

public final class OrderRefundFactory {
    /**
     * Returns a new CommonOrderPresenter per call; OrderRefundInjector sets its orderService.
     */
    public static CommonOrderPresenter create() {
        return new CommonOrderPresenter();
    }
}
