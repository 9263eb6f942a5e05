/*
 * Dagger members injector for PrinterListPresenter: injectMembers asks the provider given at
 * construction for an InvoiceApi and stores it in the instance's invoiceService field through the
 * static injectDependency, which can also be called directly with any api.
 */
package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DialogInjector implements MembersInjector<PrinterListPresenter> {
  private final Provider<InvoiceApi> invoiceServiceProvider;

  public DialogInjector(Provider<InvoiceApi> invoiceServiceProvider) {
    this.invoiceServiceProvider = invoiceServiceProvider;
  }

  @Override
  public void injectMembers(PrinterListPresenter instance) {
    injectDependency(instance, invoiceServiceProvider.get());
  }

  public static void injectDependency(PrinterListPresenter instance,
      InvoiceApi invoiceService) {
    instance.invoiceService = invoiceService;
  }
}
