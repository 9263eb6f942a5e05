/*
 * Dagger factory that builds a fresh InvoiceInfoPresenter through its no-argument constructor on
 * every get call and keeps no state at all.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<InvoiceInfoPresenter> {

    public static InvoiceInfoPresenter createInstance() {
        return new InvoiceInfoPresenter();
    }

    @Override
    public InvoiceInfoPresenter get() {
        return createInstance();
    }
}
