/*
 * Fills the orderRepository field of an OrderServiceImpl. injectMembers creates a new
 * OrderRepository on each call and hands it to the static injectOrderRepository, which does the
 * assignment.
 */
package com.valbetor.ordercenter.di.factory;

import com.valbetor.ordercenter.repository.OrderRepository;

import dagger.MembersInjector;

public final class PayActivityMembersInjector implements MembersInjector<OrderServiceImpl> {
    @Override
    public void injectMembers(OrderServiceImpl instance) {
        injectOrderRepository(instance, new OrderRepository());
    }

    public static void injectOrderRepository(
            OrderServiceImpl instance, OrderRepository orderRepository) {
        instance.orderRepository = orderRepository;
    }
}
