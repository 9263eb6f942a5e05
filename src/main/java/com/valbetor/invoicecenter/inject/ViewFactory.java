/*
 * Dagger factory that builds a fresh InvoiceAccountPresenter through its no-argument constructor
 * on every get call and keeps no state at all.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class ViewFactory implements Factory<InvoiceAccountPresenter> {

  public static InvoiceAccountPresenter createInstance() {
    return new InvoiceAccountPresenter();
  }

  @Override
  public InvoiceAccountPresenter get() {
    return createInstance();
  }
}
