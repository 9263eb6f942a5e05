package com.valbetor.invoicecenter.inject;

import com.valbetor.invoicecenter.api2.InvoiceApi;

import dagger.MembersInjector;

public final class HolderInjector implements MembersInjector<NotePresenter> {

  /**
   * Direct field write, so invoiceService must stay visible in this package.
   */
  public static void injectDependency(NotePresenter instance,
      InvoiceApi invoiceService) {
    instance.invoiceService = invoiceService;
  }
}
