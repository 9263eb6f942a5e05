package com.valbetor.ordercenter.module;

import com.valbetor.ordercenter.di.factory.OrderServiceImpl;
import com.valbetor.ordercenter.service.OrderApi;

import dagger.internal.Preconditions;

public final class OrderServiceProvider {
  /**
   * Runs for every OrderApi request; from OrderCenterComponent orderModule is never null because
   * build() defaults it.
   */
  public static OrderApi provideService(
      OrderServiceModule orderModule, OrderServiceImpl orderServiceImpl) {
    return Preconditions.checkNotNull(
        orderModule.provideOrderService(orderServiceImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
