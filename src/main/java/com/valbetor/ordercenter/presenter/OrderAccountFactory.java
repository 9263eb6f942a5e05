package com.valbetor.ordercenter.presenter;

public final class OrderAccountFactory {
    /**
     * Returns a new AfterSaleOrderPresenter per call; OrderAccountInjector sets its orderService.
     */
    public static AfterSaleOrderPresenter create() {
        return new AfterSaleOrderPresenter();
    }
}
