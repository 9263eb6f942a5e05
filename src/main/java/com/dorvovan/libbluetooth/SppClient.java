/*
 * Runs an RFCOMM link on a worker thread and reports only through EventBus events. A generation
 * counter, bumped under the object lock by each connect, lets a superseded worker notice it and
 * quit without touching the newer socket. The socket field is volatile so the reading thread sees
 * close() clear it.
 */
package com.dorvovan.libbluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dorvovan.common.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import org.fenvivio.DataEvent;
import org.fenvivio.ErrorEvent;
import org.fenvivio.Event;
import org.fenvivio.OutputChannel;
import org.greenrobot.eventbus.EventBus;

/**
 * RFCOMM (serial port profile) client. A connection runs on its own thread: once the socket is up
 * it posts an OutputChannel, then every chunk read is posted as a DataEvent. A failed connect posts
 * ErrorEvent(ConnectInvokeFail); a dropped link or disconnect() posts ErrorEvent(DeviceDisConnected).
 * A new connect replaces the old link without an event.
 */
@SuppressLint("MissingPermission")
public class SppClient {

    /**
     * The standard serial port profile UUID on the Bluetooth base UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private volatile BluetoothSocket socket;

    /**
     * Guarded by this; each worker compares it with the attempt number it captured.
     */
    private int generation;

    public synchronized void connect(final String address, final boolean secure) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.ConnectInvokeFail));
            return;
        }
        // The old link is closed before the counter moves, so its worker's read fails and, finding
        // socket no longer its own, posts nothing.
        close();
        final int attempt = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothDevice device = adapter.getRemoteDevice(address);
                BluetoothSocket current = null;
                try {
                    // An ongoing discovery slows RFCOMM connects, so it is cancelled first.
                    adapter.cancelDiscovery();
                    current = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                            : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                    synchronized (SppClient.this) {
                        // A newer connect started while this socket was being made; it is closed
                        // and nothing is posted.
                        if (attempt != generation) {
                            current.close();
                            return;
                        }
                        // Published before the blocking connect so that disconnect() or a newer
                        // connect can close it and abort the attempt.
                        socket = current;
                    }
                    // Blocks until connected or failed; a close from another thread makes it
                    // throw.
                    current.connect();
                    EventBus.getDefault().post(new OutputChannel(current.getOutputStream(), device));
                } catch (IOException e) {
                    LogUtils.error("SPP connect", e);
                    synchronized (SppClient.this) {
                        // A superseded attempt stays silent.
                        if (attempt != generation) {
                            return;
                        }
                        // socket differs only when disconnect() already cleared it, so a link set
                        // elsewhere is not closed here.
                        if (socket == current) {
                            close();
                        }
                    }
                    EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.ConnectInvokeFail));
                    return;
                }
                // Reading continues on this same worker thread until the link drops.
                read(current);
            }
        }, "spp-client").start();
    }

    private void read(BluetoothSocket current) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = current.getInputStream();
            int n;
            // read blocks; -1 or an IOException ends the loop. Each chunk is copied because buffer
            // is reused.
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) {
                    EventBus.getDefault().post(new DataEvent(Arrays.copyOf(buffer, n)));
                }
            }
        } catch (IOException e) {
            LogUtils.info("SPP link closed: {}", e.getMessage());
        }
        // Only the current link reports the drop; a socket already replaced or closed is not
        // reported again.
        if (socket == current) {
            disconnect();
        }
    }

    public synchronized void disconnect() {
        if (socket != null) {
            close();
            EventBus.getDefault().post(new ErrorEvent(Event.ErrorCode.DeviceDisConnected));
        }
    }

    /**
     * The field is cleared before closing, so a reader checking socket == current after its read
     * fails finds no match.
     */
    private synchronized void close() {
        BluetoothSocket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                LogUtils.error("SPP close", e);
            }
        }
    }
}
