/*
 * Wraps classic Bluetooth discovery: start registers the ACTION_FOUND receiver once and starts a
 * scan, stop cancels the scan but keeps the receiver, and close does both and unregisters. The
 * registered flag keeps registration and unregistration paired across repeated calls.
 */
package com.dorvovan.libbluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Classic Bluetooth discovery. While started, every device found is posted by DeviceFoundReceiver.
 */
@SuppressLint("MissingPermission")
public class SppConnection {

    /**
     * Set by SppConnectMain after start and cleared after close.
     */
    public static boolean started;

    private final Context context;
    private final DeviceFoundReceiver receiver = new DeviceFoundReceiver(this);
    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so close checks this flag.
     */
    private boolean registered;

    public SppConnection(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            registered = true;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.startDiscovery();
        }
    }

    /**
     * The receiver stays registered, so a later start resumes posting found devices.
     */
    public void stop() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    public void close() {
        stop();
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
