package com.valbetor.ordercenter.presenter;

public final class OrderNoteFactory {
    /**
     * Returns a new AfterSaleDetailPresenter per call; OrderNoteInjector sets its orderService.
     */
    public static AfterSaleDetailPresenter create() {
        return new AfterSaleDetailPresenter();
    }
}
