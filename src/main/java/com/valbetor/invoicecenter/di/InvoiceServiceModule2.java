package com.valbetor.invoicecenter.di;

import com.valbetor.invoicecenter.api2.InvoiceApi;
import com.valbetor.invoicecenter.binding.InvoiceServiceImpl;
import d.c.b_2;
import d.c.d_2;

public final class InvoiceServiceModule2 implements b_2<InvoiceApi> {
  /**
   * This runs again for every InvoiceApi request, and from InvoiceComponentImpl invoiceModule is
   * never null because build() defaults it.
   */
  public static InvoiceApi provideInvoiceService(
      InvoiceServiceModule invoiceModule, InvoiceServiceImpl invoiceServiceImpl) {
      // The bound implementation itself is handed out after the module call.
      invoiceModule.provideInvoiceService(invoiceServiceImpl);
      return d_2.a(
              invoiceServiceImpl,
              "Cannot return null from a non-@Nullable @Provides method");
  }
}
