package com.valbetor.ordercenter.presenter;

public final class OrderWalletFactory {
    /**
     * Returns a new LinkOrderPresenter per call; OrderWalletInjector sets its orderService.
     */
    public static LinkOrderPresenter create() {
        return new LinkOrderPresenter();
    }
}
