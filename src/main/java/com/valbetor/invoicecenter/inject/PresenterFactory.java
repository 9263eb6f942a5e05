/*
 * Dagger factory that builds a fresh OrderDetailPresenter through its no-argument constructor on
 * every get call and keeps no state.
 */
package com.valbetor.invoicecenter.inject;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<OrderDetailPresenter> {

  public static OrderDetailPresenter createInstance() {
    return new OrderDetailPresenter();
  }

  @Override
  public OrderDetailPresenter get() {
    return createInstance();
  }
}
