/*
 * Wraps one Android BluetoothDevice, set at construction and returned by getDevice.
 */
package org.fenvivio;

import android.bluetooth.BluetoothDevice;

public class DeviceHolder {
    private BluetoothDevice device;

    public DeviceHolder(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
