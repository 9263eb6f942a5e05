package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import dagger.MembersInjector;

public final class ServiceInjector implements MembersInjector<InvoiceInfoPresenter> {

    /**
     * Writes the field directly, so invoiceService cannot be private.
     */
    public static void injectDependency(InvoiceInfoPresenter instance, InvoiceApi invoiceService) {
        instance.invoiceService = invoiceService;
    }

}
