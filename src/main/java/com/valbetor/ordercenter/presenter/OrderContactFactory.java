package com.valbetor.ordercenter.presenter;

public final class OrderContactFactory {
    /**
     * Returns a new AfterSaleOrderListPresenter per call; OrderContactInjector sets its orderService.
     */
    public static AfterSaleOrderListPresenter create() {
        return new AfterSaleOrderListPresenter();
    }
}
