/*
 * Dagger factory that builds a fresh PrinterListPresenter through its no-argument constructor on
 * every get call and keeps no state.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class DialogFactory implements Factory<PrinterListPresenter> {

  public static PrinterListPresenter createInstance() {
    return new PrinterListPresenter();
  }

  @Override
  public PrinterListPresenter get() {
    return createInstance();
  }
}
