/*
 * Dagger members injector for InvoiceInfoPresenter: injectMembers asks the provider given at
 * construction for an InvoiceApi and stores it in the instance's invoiceService field through the
 * static injectDependency, which can also be called directly with any api instance.
 */
package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ServiceInjector implements MembersInjector<InvoiceInfoPresenter> {
    private final Provider<InvoiceApi> invoiceServiceProvider;

    public ServiceInjector(Provider<InvoiceApi> invoiceServiceProvider) {
        this.invoiceServiceProvider = invoiceServiceProvider;
    }

    @Override
    public void injectMembers(InvoiceInfoPresenter instance) {
        injectDependency(instance, invoiceServiceProvider.get());
    }

    public static void injectDependency(InvoiceInfoPresenter instance, InvoiceApi invoiceService) {
        instance.invoiceService = invoiceService;
    }

}
