/*
 * Starts service discovery on the manager's stored gatt each time the connect subject emits,
 * ignoring the emitted string.
 */
package com.dorvovan.libble;

import rx.functions.Action1;

class ServiceDiscoveryAction implements Action1<String> {

    final BleGattCallback gattCallback;

    ServiceDiscoveryAction(BleGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    @Override
    public void call(String s) {

        gattCallback.manager.gatt.discoverServices();

    }
}
