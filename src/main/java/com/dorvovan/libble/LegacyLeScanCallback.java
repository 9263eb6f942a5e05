/*
 * Receives BLE scan hits from the API 18 to pre-Lollipop scan path, logs each one and posts its
 * device to EventBus as a DeviceHolder.
 */
package com.dorvovan.libble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dorvovan.common.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.DeviceHolder;

class LegacyLeScanCallback implements BluetoothAdapter.LeScanCallback {
    final BleStateHelper scanner;

    LegacyLeScanCallback(BleStateHelper scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        LogUtils.info("onLeScan {} ", device.toString());
        // When the device name equals the helper's deviceName, the scan is stopped with the
        // helper's own callback object. The matching device is still posted below.
        if (scanner.deviceName != null && device.getName() != null
                && device.getName().equals(scanner.deviceName)) {
            scanner.adapter.stopLeScan(scanner.leScanCallback);
        }
        EventBus.getDefault().post(new DeviceHolder(device));
    }
}
