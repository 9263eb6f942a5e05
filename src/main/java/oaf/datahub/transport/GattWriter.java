/*
 * Sends one packet by writing a BLE GATT characteristic. setGatt and setCharacteristic must be
 * called before setData, which stores the bytes in the characteristic, and before write, which
 * starts the write. Only a failure to start is posted here, as WriteFailEvent; a true result means
 * the write was initiated, not that it finished.
 */
package oaf.datahub.transport;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorvovan.common.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.WriteFailEvent;

public class GattWriter
        implements PacketWriter {
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    public void setCharacteristic(
            BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setGatt(
            BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void logConnection(int paramInt) {
        LogUtils.debug("connect to machine is : {}", paramInt);
    }

    @Override
    @TargetApi(18)
    public void setData(
            byte[] data) {
        this.characteristic.setValue(data);
    }

    @Override
    @TargetApi(18)
    public boolean write() {
        // 1 = write without response
        this.characteristic.setWriteType(1);

        // A false return means the request was not started, and the posted WriteFailEvent drives
        // L1Writer's retry.
        boolean bool = this.gatt.writeCharacteristic(this.characteristic);
        if (!bool) {
            EventBus.getDefault().post(new WriteFailEvent());
        }
        return bool;
    }
}
