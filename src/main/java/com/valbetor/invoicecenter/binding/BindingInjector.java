/*
 * Dagger members injector for InvoiceServiceImpl: injectMembers asks the provider given at
 * construction for an InvoiceRepository and stores it in the instance's repository field through
 * the static injectDependency, which can also be called directly with any repository.
 */
package com.valbetor.invoicecenter.binding;

import com.valbetor.invoicecenter.repository.InvoiceRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BindingInjector implements MembersInjector<InvoiceServiceImpl> {
  private final Provider<InvoiceRepository> repositoryProvider;

  public BindingInjector(Provider<InvoiceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(InvoiceServiceImpl instance) {
    injectDependency(instance, repositoryProvider.get());
  }

  public static void injectDependency(InvoiceServiceImpl instance,
      InvoiceRepository repository) {
    instance.repository = repository;
  }
}
