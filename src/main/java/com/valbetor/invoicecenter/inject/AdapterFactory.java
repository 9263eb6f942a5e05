/*
 * Dagger factory that builds a fresh PrinterPresenter through its no-argument constructor on every
 * get call and keeps no state.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class AdapterFactory implements Factory<PrinterPresenter> {

  public static PrinterPresenter createInstance() {
    return new PrinterPresenter();
  }

  @Override
  public PrinterPresenter get() {
    return createInstance();
  }
}
