/*
 * Handles classic Bluetooth discovery broadcasts. It reacts only to ACTION_FOUND, reads the
 * BluetoothDevice extra and posts it to EventBus as a DeviceHolder, the same event type the BLE
 * callbacks post, so one subscriber can take devices from both kinds of scan.
 */
package com.dorvovan.libbluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.fenvivio.DeviceHolder;

class DeviceFoundReceiver extends BroadcastReceiver {
    final SppConnection connection;

    DeviceFoundReceiver(SppConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            // Discovery has found a device. Get the BluetoothDevice
            // object and its info from the Intent.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A found intent that carries no device extra is dropped rather than posted.
            if (device != null) {
                //监听器入口->订阅者
                EventBus.getDefault().post(new DeviceHolder(device));
            }
        }
    }
}
