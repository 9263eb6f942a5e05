/*
 * Supplies RetailService to the Dagger graph: get() forwards the stored module and
 * RetailServiceImpl to the static provideAppData, which AppComponent calls directly for each
 * presenter. The implementation itself is returned as the service.
 */
package com.valbetor.umepos.module;

import com.valbetor.umepos.service.RetailService;
import com.valbetor.umepos.network.RetailServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDataProvider implements Factory<RetailService> {
  private final RetailServiceModule module;

  private final RetailServiceImpl getAppDataProvider;

  public AppDataProvider(RetailServiceModule module, RetailServiceImpl getAppDataProvider) {
    this.module = module;
    this.getAppDataProvider = getAppDataProvider;
  }

  @Override
  public RetailService get() {
    return provideAppData(module, getAppDataProvider);
  }

  /** Hands the implementation to {@link RetailServiceModule#provideRetailService(RetailServiceImpl)} and returns it. */
  public static RetailService provideAppData(RetailServiceModule instance, RetailServiceImpl appData) {
    instance.provideRetailService(appData);
    // Checked only after the module call; a null implementation ends in NullPointerException with
    // the given message.
    Preconditions.checkNotNull(appData, "Cannot return null from a non-@Nullable @Provides method");
    return (RetailService) appData;
  }
}
