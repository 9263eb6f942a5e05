package com.valbetor.invoicecenter.binding;

import com.valbetor.invoicecenter.repository.InvoiceRepository;

import dagger.MembersInjector;

public final class BindingInjector implements MembersInjector<InvoiceServiceImpl> {

  /**
   * Direct field write, so repository must stay visible in this package.
   */
  public static void injectDependency(InvoiceServiceImpl instance,
      InvoiceRepository repository) {
    instance.repository = repository;
  }
}
