package com.valbetor.ordercenter.presenter;

public final class OrderCatalogFactory {
    /**
     * Returns a new PayOrderPresenter2 per call; OrderCatalogInjector sets its orderService.
     */
    public static PayOrderPresenter2 create() {
        return new PayOrderPresenter2();
    }
}
