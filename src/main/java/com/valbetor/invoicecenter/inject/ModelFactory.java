/*
 * Dagger factory that builds a fresh InvoiceListPresenter through its no-argument constructor on
 * every get call and keeps no state.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<InvoiceListPresenter> {

  public static InvoiceListPresenter createInstance() {
    return new InvoiceListPresenter();
  }

  @Override
  public InvoiceListPresenter get() {
    return createInstance();
  }
}
