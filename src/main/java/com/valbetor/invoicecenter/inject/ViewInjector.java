package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import dagger.MembersInjector;

public final class ViewInjector implements MembersInjector<InvoiceAccountPresenter> {

  /**
   * Direct field write, so invoiceService must stay visible in this package.
   */
  public static void injectDependency(InvoiceAccountPresenter instance,
      InvoiceApi invoiceService) {
    instance.invoiceService = invoiceService;
  }
}
