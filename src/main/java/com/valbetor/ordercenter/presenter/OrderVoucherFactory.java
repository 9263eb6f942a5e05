package com.valbetor.ordercenter.presenter;

public final class OrderVoucherFactory {
    /**
     * Returns a new DiscussPresenter per call; OrderVoucherInjector sets its orderService.
     */
    public static DiscussPresenter create() {
        return new DiscussPresenter();
    }
}
