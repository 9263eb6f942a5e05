package com.valbetor.ordercenter.presenter;

public final class OrderReceiptFactory {
    /**
     * Returns a new PayPresenter per call; OrderReceiptInjector sets its orderService.
     */
    public static PayPresenter create() {
        return new PayPresenter();
    }
}
