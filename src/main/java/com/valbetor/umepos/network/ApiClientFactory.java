/*
 * Creates a new RetailServiceImpl on each call; AppComponent uses the static form, so no factory
 * instance is needed.
 */
package com.valbetor.umepos.network;

import dagger.internal.Factory;

public final class ApiClientFactory implements Factory<RetailServiceImpl> {
  @Override
  public RetailServiceImpl get() {
    return new RetailServiceImpl();
  }

  public static RetailServiceImpl newRetailServiceImpl() {
    return new RetailServiceImpl();
  }
}
