package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import dagger.MembersInjector;

public final class DialogInjector implements MembersInjector<PrinterListPresenter> {

  /**
   * Direct field write, so invoiceService must stay visible in this package.
   */
  public static void injectDependency(PrinterListPresenter instance,
      InvoiceApi invoiceService) {
    instance.invoiceService = invoiceService;
  }
}
