/*
 * Bundles a Bluetooth device, its BluetoothGatt client, one GATT characteristic and an int status.
 * All four are fixed at construction and returned unchanged by the getters. The class does no
 * Bluetooth work itself, so the code that builds it decides what status holds.
 */
package org.fenvivio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class GattConnection {
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private int status;

    public GattConnection(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        this.device = device;
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.status = status;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public int getStatus() {
        return status;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }
}
