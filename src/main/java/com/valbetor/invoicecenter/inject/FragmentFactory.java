/*
 * Dagger factory that builds a fresh TicketSetPresenter through its no-argument constructor on
 * every get call and keeps no state.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class FragmentFactory implements Factory<TicketSetPresenter> {

  public static TicketSetPresenter createInstance() {
    return new TicketSetPresenter();
  }

  @Override
  public TicketSetPresenter get() {
    return createInstance();
  }
}
