/*
 * Dagger factory that builds a fresh InvoiceServiceImpl through its no-argument constructor on
 * every get call and keeps no state.
 */
package com.valbetor.invoicecenter.binding;

import dagger.internal.Factory;

public final class BindingFactory implements Factory<InvoiceServiceImpl> {

  public static InvoiceServiceImpl createInstance() {
    return new InvoiceServiceImpl();
  }

  @Override
  public InvoiceServiceImpl get() {
    return createInstance();
  }
}
