/*
 * Supplies an InvoiceApi by passing an InvoiceServiceImpl through
 * InvoiceServiceModule.provideInvoiceService and returning that same impl, without using the
 * module call's result. The static method serves callers without a factory instance, as
 * InvoiceComponentImpl does, and get() applies it to the pair stored in this object.
 */
package com.valbetor.invoicecenter.di;

import com.valbetor.invoicecenter.api2.InvoiceApi;
import com.valbetor.invoicecenter.binding.InvoiceServiceImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvoiceServiceModule2 implements Factory<InvoiceApi> {
  private final InvoiceServiceModule invoiceModule;

  private final InvoiceServiceImpl invoiceServiceImpl;

  public InvoiceServiceModule2(InvoiceServiceModule invoiceModule, InvoiceServiceImpl invoiceServiceImpl) {
    this.invoiceModule = invoiceModule;
    this.invoiceServiceImpl = invoiceServiceImpl;
  }

  /**
   * Returns the same stored impl on every call, so one factory instance never yields two different
   * services.
   */
  @Override
  public InvoiceApi get() {
    return provideInvoiceService(invoiceModule, invoiceServiceImpl);
  }

  public static InvoiceApi provideInvoiceService(
      InvoiceServiceModule invoiceModule, InvoiceServiceImpl invoiceServiceImpl) {
      // The bound implementation itself is handed out after the module call.
      invoiceModule.provideInvoiceService(invoiceServiceImpl);
      // A null impl is still passed to the module call first; only then does this check throw
      // NullPointerException.
      return Preconditions.checkNotNull(
              invoiceServiceImpl,
              "Cannot return null from a non-@Nullable @Provides method");
  }
}
