/*
 * Pairs an OutputStream with a BluetoothDevice, both fixed at construction; this class never
 * writes to or closes the stream.
 */
package org.fenvivio;

import android.bluetooth.BluetoothDevice;

import java.io.OutputStream;

public class OutputChannel {

    private OutputStream stream;
    private BluetoothDevice device;

    public OutputChannel(OutputStream stream, BluetoothDevice device) {
        this.stream = stream;
        this.device = device;
    }

    public OutputStream getStream() {
        return stream;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
