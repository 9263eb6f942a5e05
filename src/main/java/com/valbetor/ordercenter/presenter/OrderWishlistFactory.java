package com.valbetor.ordercenter.presenter;

public final class OrderWishlistFactory {
    /**
     * Returns a new ZeroSetPresenter per call; OrderWishlistInjector sets its orderService.
     */
    public static ZeroSetPresenter create() {
        return new ZeroSetPresenter();
    }
}
