package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import dagger.MembersInjector;

public final class AdapterInjector implements MembersInjector<PrinterPresenter> {

  /**
   * Direct field write, so invoiceService must stay visible in this package.
   */
  public static void injectDependency(PrinterPresenter instance,
      InvoiceApi invoiceService) {
    instance.invoiceService = invoiceService;
  }
}
