package com.valbetor.ordercenter.presenter;

public final class OrderLineFactory {
    /**
     * Returns a new SendProductPresenter per call; OrderLineInjector sets its orderService.
     */
    public static SendProductPresenter create() {
        return new SendProductPresenter();
    }
}
