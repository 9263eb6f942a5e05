package com.valbetor.ordercenter.presenter;

public final class OrderInvoiceFactory {
    /**
     * Returns a new CashPayPresenter per call; OrderInvoiceInjector sets its orderService.
     */
    public static CashPayPresenter create() {
        return new CashPayPresenter();
    }
}
