package com.valbetor.ordercenter.presenter;

public final class OrderProfileFactory {
    /**
     * Returns a new ModifyLogisticsPresenter per call; OrderProfileInjector sets its orderService.
     */
    public static ModifyLogisticsPresenter create() {
        return new ModifyLogisticsPresenter();
    }
}
