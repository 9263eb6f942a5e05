// Stand-in for the Quintic BLE OTA library (com.quintic.libota, vendor device SDK, not served by
// the registry): only the members this app calls. Writes firmware packets to the first writable
// characteristic of the OTA service on the connected GATT.
package com.quintic.libota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

public class GattAdapter {

    private BluetoothGatt gatt;

    /** True when the GATT offers the OTA service. */
    public boolean connectGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        return gatt != null && gatt.getService(bleGlobalVariables.OTA_SERVICE_UUID) != null;
    }

    boolean write(byte[] packet) {
        if (gatt == null) {
            return false;
        }
        BluetoothGattService service = gatt.getService(bleGlobalVariables.OTA_SERVICE_UUID);
        if (service == null) {
            return false;
        }
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            int props = c.getProperties();
            if ((props & (BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                c.setValue(packet);
                return gatt.writeCharacteristic(c);
            }
        }
        return false;
    }
}
