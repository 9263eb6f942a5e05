package com.valbetor.ordercenter.presenter;

public final class OrderAddressFactory {
    /**
     * Returns a new BasicOrderPresenter per call; OrderAddressInjector sets its orderService.
     */
    public static BasicOrderPresenter create() {
        return new BasicOrderPresenter();
    }
}
